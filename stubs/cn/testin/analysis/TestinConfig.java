// Stand-in for the Testin A/B-testing SDK's init options (the code sets none).
package cn.testin.analysis;

public class TestinConfig {
}
