// Stand-in for the Umeng Social (share) SDK: the platforms offered in the share panel.
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocializeConfig {

	public final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();

	public void setPlatforms(SHARE_MEDIA... medias) {
		platforms.clear();
		platforms.addAll(Arrays.asList(medias));
	}

}
