/*
 * Thin presenter for the video layout screen. Both methods forward straight to the collaboration
 * controller, fetched from the app graph on each call; the layout is read as an int and written as
 * an enum.
 */
package com.lanvino.voip.ui.call.vccs;

import com.lanvino.common.controller.collaboration.CollaborationController;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.rendator.sdk.pb.VccsConference;

public class VccsVideoSettingsPresenter extends AbstractPresenter {


    private CollaborationController getCollaborationController() {
        return BriaGraph.INSTANCE.getCollaborationController();
    }

    public int getVideoLayout(){
        return getCollaborationController().getVideoLayout();
    }

    public void setVideoLayout(VccsConference.VideoLayout videoLayout){
        getCollaborationController().setVideoLayout(videoLayout);
    }
}
