/*
 * Binds ExhibitionCoverflowActivity's two view fields by id from a source, and reset nulls them
 * again. findRequiredView fails when an id is missing, and the quoted text names the field in that
 * error.
 */
package cn.syvotix.artchina.ui.exhibition;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.support.widget.fancycoverflow.FancyCoverFlow;

public class ExhibitionCoverflowActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ExhibitionCoverflowActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.progress_container, "field 'progress_container'");
        target.progress_container = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.fancyCoverFlow, "field 'mfancyCoverFlow'");
        target.mfancyCoverFlow = (FancyCoverFlow) view;
    }

    public static void reset(ExhibitionCoverflowActivity target) {
        target.progress_container = null;
        target.mfancyCoverFlow = null;
    }
}
