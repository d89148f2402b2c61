/*
 * Turns a check box into a switch-style toggle: the usual check mark is hidden and a switch
 * selector is drawn at the end of the text. The text is black when unchecked and a theme color
 * when checked. The drawable and the checked color depend on the installed package name, with a
 * default used when App has no instance. The one-argument constructor applies none of this.
 */
package com.daltario.cloudkeyboxmanagement.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.utils.PhoneUtils;

public class CheckBoxSwitchButton extends AppCompatCheckBox {
	private Context context;

	public CheckBoxSwitchButton(Context context){
		super(context);
		this.context = context;
	}

	public CheckBoxSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		init(attrs);
	}

	public CheckBoxSwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		init(attrs);
	}

	private void init(AttributeSet attrs) {
		setBackground();
	}

	public void setBackground(){
		// The minus sign makes the first spec match when state_checked is off; specs are tried in
		// order, so unchecked maps to the first color and checked to the second.
		int color[][] = new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}};
		int intColor[] = null;
		if (App.getInstances() != null) {
			if (PhoneUtils.getPackageName(App.getInstances()).equals("com.daltario.longest")){
				setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.selector_switchbutton_style_longest26_2, 0);
				intColor = new int[]{getResources().getColor(R.color.color_black),
						getResources().getColor(R.color.longest26_new_user_tab_bg)};
			}else if (PhoneUtils.getPackageName(App.getInstances()).equals("com.daltario.ninenineplus")){
			//99+
				setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.selector_switchbutton_style_v_200, 0);
				intColor = new int[]{getResources().getColor(R.color.color_black),
						getResources().getColor(R.color.theme_color_v_200)};
			}else {
				setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.selector_switchbutton, 0);
				intColor = new int[]{getResources().getColor(R.color.color_black),
						getResources().getColor(R.color.theme_color)};
			}
		}else {
			setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.selector_switchbutton, 0);
			intColor = new int[]{getResources().getColor(R.color.color_black), getResources().getColor(R.color.theme_color)};
		}
		// A transparent color as the button drawable removes the standard box, leaving the end
		// compound drawable as the only switch image.
		setButtonDrawable(R.color.common_bg_transparent);
		ColorStateList list = new ColorStateList(color, intColor);
		setTextColor(list);
	}

}
