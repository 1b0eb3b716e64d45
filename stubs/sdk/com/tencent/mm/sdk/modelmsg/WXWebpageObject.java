package com.tencent.mm.sdk.modelmsg;

// Stand-in for the old WeChat SDK's web page share object.
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
