// Stand-in for the IM SDK's internal message class under the older kit's obfuscated name: the same message as com.netease.nimlib.p.a_2.
package com.netease.nimlib.o;

public class a_2 extends com.netease.nimlib.p.a_2 {
}
