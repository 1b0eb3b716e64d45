/*
 * Keeps one shared instance that holds an OtherLogin listener and a ShareWX listener. Code that
 * starts an action registers a callback here, and the code that later gets the result fetches it
 * through the same instance. The int constants give status codes that callers can compare against.
 */
package com.eltaza.interfas;

public class InterfaceMamager {
    public static int Error_Cancle=0;//可以取消提示
    public static int Error_DetailInfo=1;//详细提示
    public static int Flag_Success=2;// 可以跳转
    private static InterfaceMamager interfaceMamager;
    /**
     * 获取单例
     */
    public static InterfaceMamager getInstance() {
        // The instance is made on the first call and reused by every later call.
        if(interfaceMamager==null){
            interfaceMamager = new InterfaceMamager();
        }
        return interfaceMamager;
    }
    public OtherLogin getOtherLoginl() {
        return otherLoginl;
    }

    public void setOtherLoginl(OtherLogin otherLoginl) {
        this.otherLoginl = otherLoginl;
    }

    private OtherLogin otherLoginl;


    public ShareWX getShareWX() {
        return shareWX;
    }

    public void setShareWX(ShareWX shareWX) {
        this.shareWX = shareWX;
    }

    private ShareWX shareWX;
}
