/*
 * Binds the face-mask MVP interfaces to their implementations: FaceMaskPresenter serves as
 * FaceMaskMvp.Presenter and FaceMaskModel serves as FaceMaskMvp.Model, both under FaceMaskScope.
 */
package io.wondrous.sns.facemask.di;

import io.wondrous.sns.facemask.FaceMaskModel;
import io.wondrous.sns.facemask.FaceMaskMvp;
import io.wondrous.sns.facemask.FaceMaskPresenter;

public abstract class FaceMaskModule {

    @FaceMaskScope
    public abstract FaceMaskMvp.Presenter bindPresenter(FaceMaskPresenter presenter);

    @FaceMaskScope
    public abstract FaceMaskMvp.Model bindModel(FaceMaskModel model);

}
