/*
 * Scoped injection entry point that fills the dependencies of a FaceMaskBottomSheetDialog.
 */
package io.wondrous.sns.facemask.di;

import io.wondrous.sns.facemask.FaceMaskBottomSheetDialog;

@FaceMaskScope
public interface FaceMaskComponent {

    void inject(FaceMaskBottomSheetDialog faceMaskDialog);
}
