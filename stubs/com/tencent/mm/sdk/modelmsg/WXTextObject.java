// Stand-in for WeChat's SDK: a text to share.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject {
    public String text;
}
