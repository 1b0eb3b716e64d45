/*
 * Event object that carries an integer key, normally one of the EVENT_ constants, plus one
 * optional payload. The constructor used decides which payload is filled: an Object, a message
 * string or an int id.
 */
package com.eltaza.interfas;

/**
 * 通知类
 */
public class SimpleEvent {
    /**
     * Receivers switch on key to learn which payload field was set. The other fields keep their
     * defaults, null or 0.
     */
    public int key;//标记方法
    /** 登陆相关 */
    public static final int EVENT_LOGIN_ERROR = 0;          //登陆错误
    public static final int EVENT_LOGIN_SAVE_ADDRESS = 1;   //保存地址信息
    public static final int EVENT_LOGIN_DOING = 2;          //登陆中
    public static final int EVENT_LOGIN_CANCEL = 3;         //取消登录
    public static final int EVENT_LOGIN_SUCCESS = 4;        //登陆成功
    public static final int EVENT_ITEM_CLICK = 5;           //item点击操作
    public static final int EVENT_JUMP_PAGE = 6;           //多页面跳转
    public Object object;
    public  String msg;
    public int id;
    /**
     * No constructor sets position, so it is filled only by direct assignment after construction.
     */
    public  int  position;
    public SimpleEvent(int key,Object object){
        this.key = key;
        this.object = object;
    }
    public SimpleEvent(int key){
        this.key = key;
    }
    public SimpleEvent(int key,String msg){
        this.key = key;
        this.msg = msg;
    }
    public SimpleEvent(int key,int id){
        this.key = key;
        this.id = id;
    }
}
