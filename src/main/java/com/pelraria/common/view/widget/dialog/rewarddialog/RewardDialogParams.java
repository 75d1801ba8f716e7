package com.pelraria.common.view.widget.dialog.rewarddialog;

/**
 * What RewardDialogHelper asks for: the ad slot (pageType), the game type (slotType) and the texts.
 */
public class RewardDialogParams {

    public String pageType;
    public String slotType;
    public String title;
    public String description;
}
