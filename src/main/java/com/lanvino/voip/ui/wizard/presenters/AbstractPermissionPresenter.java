package com.lanvino.voip.ui.wizard.presenters;

import android.support.annotation.DrawableRes;

import com.lanvino.common.uiframework.presenters.AbstractPresenter;

/**
 * Shared base of the wizard permission presenters. AbstractPermissionScreen reads the logo, the
 * small logo, the title, the description and both button labels from it once, when it is created.
 */
public abstract class AbstractPermissionPresenter extends AbstractPresenter {

   /**
    * The title of the step. The name keeps its historical spelling, the screens call it so.
    */
   public abstract String getTittle();

   public abstract String getDescription();

   public abstract String getLabelLeft();

   public abstract String getLabelRight();

   /**
    * @return the drawable shown as the big logo.
    */
   @DrawableRes
   public abstract int getLogo();

   /**
    * @return the drawable shown as the small logo, or 0 when the step has none.
    */
   @DrawableRes
   public abstract int getSmallLogo();
}
