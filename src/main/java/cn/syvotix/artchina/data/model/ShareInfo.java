/*
 * Carries what a share needs: title, description, link, image URL and optional thumbnail bytes,
 * which both constructors leave null.
 */
package cn.syvotix.artchina.data.model;

import java.io.Serializable;

public class ShareInfo implements Serializable {
	private static final long serialVersionUID = 8966677140729457700L;
	public String title;
    public String desc;
    public String link;
    public String imgUrl;
    
    public byte[] thumbData;

    public ShareInfo(){}
    
    public ShareInfo(String title, String desc, String link, String imgUrl) {
        this();
        this.title = title;
        this.desc = desc;
        this.link = link;
        this.imgUrl = imgUrl;
    }

}
