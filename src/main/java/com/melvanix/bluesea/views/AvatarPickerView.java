package com.melvanix.bluesea.views;

import android.content.Context;
import android.widget.Button;

/**
 * Profile: where a new avatar photo comes from.
 */
public class AvatarPickerView extends FadePanel {
	public Button cameraButton, galleryButton;

	public AvatarPickerView(Context context) {
		super(context, ALIGN_PARENT_BOTTOM);
		cameraButton = add(button("Chụp ảnh"));
		galleryButton = add(button("Chọn ảnh"));
	}
}
