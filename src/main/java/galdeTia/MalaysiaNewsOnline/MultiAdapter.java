package galdeTia.MalaysiaNewsOnline;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlLayout.AdWhirlInterface;
import com.adwhirl.obj.Ration;

/**
 * The app's handler for the ad layout's generic network: when that network's turn comes, the
 * layout rotates to its next ad.
 */
public class MultiAdapter implements AdWhirlInterface {
	private AdWhirlLayout adWhirlLayout;
	private Ration ration;

	public MultiAdapter(AdWhirlLayout adWhirlLayout, Ration ration){
		this.adWhirlLayout = adWhirlLayout;
		this.ration = ration;
	}

	public void adWhirlGeneric(){
		adWhirlLayout.rollover();
	}
}
