package com.jalvivio.feed.uc.model.response;

/**
 * 响应无具体数据，model类无固定结构， 所以data字段类型未指定
 */
public class UcClientEventResponse extends UcBaseResponse {
}
