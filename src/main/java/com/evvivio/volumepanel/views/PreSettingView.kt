/*
 * Setting row that inflates pre_setting into itself and fills an icon, a main text and a
 * description from PreSettingView XML attributes. The required children are resolved first, and a
 * missing one throws a NullPointerException naming its ID. Each attribute is a resource reference:
 * when it is set, the child gets that content and is shown, and when it is absent, the child is
 * hidden.
 */
package com.evvivio.volumepanel.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.util.ViewFinder
import com.cyriren.iother.ITextView
import com.evvivio.volumepanel.R

public class PreSettingView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
  init {
    LayoutInflater.from(context).inflate(R.layout.pre_setting, this)
    val des: ITextView = ViewFinder.findChildViewById(
        R.id.des, this) as ITextView? ?: throw NullPointerException("Missing required view with ID: " +
        getResources().getResourceName(R.id.des))
    val icon: ImageView = ViewFinder.findChildViewById(
        R.id.icon, this) as ImageView? ?: throw NullPointerException("Missing required view with ID: " +
        getResources().getResourceName(R.id.icon))
    val text: ITextView = ViewFinder.findChildViewById(
        R.id.text, this) as ITextView? ?: throw NullPointerException("Missing required view with ID: " +
        getResources().getResourceName(R.id.text))
    // With null attrs, as when the view is built from code, nothing below runs and the layout's
    // own visibility stays.
    if (attrs != null) {
      val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.PreSettingView)
      // A value of 0 means not set.
      val iconId: Int = typedArray.getResourceId(R.styleable.PreSettingView_psv_icon, 0)
      if (iconId != 0) {
        icon.setImageResource(iconId)
        icon.setVisibility(View.VISIBLE)
      } else icon.setVisibility(View.GONE)
      val textId: Int = typedArray.getResourceId(R.styleable.PreSettingView_psv_text, 0)
      if (textId != 0) {
        // The text is set directly by resource ID, so no span conversion happens here.
        text.setText(textId)
        text.setVisibility(View.VISIBLE)
      } else text.setVisibility(View.GONE)
      val desId: Int = typedArray.getResourceId(R.styleable.PreSettingView_psv_des, 0)
      if (desId != 0) {
        // The description is also set by resource ID, and it is shown only when the attribute is
        // present.
        des.setText(desId)
        des.setVisibility(View.VISIBLE)
      } else des.setVisibility(View.GONE)
      // Recycled after the last read, since the TypedArray may not be read once it is returned.
      typedArray.recycle()
    }
  }
}
