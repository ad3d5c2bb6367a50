// Stand-in for the UMeng social SDK (com.umeng.socialize): the sign-in platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, QQ
}
