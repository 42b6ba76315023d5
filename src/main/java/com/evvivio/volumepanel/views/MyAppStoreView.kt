/*
 * Compound row that inflates my_app_store into itself and fills its icon, title and description
 * from XML attributes. Construction first resolves the required children and throws a
 * NullPointerException naming any missing ID. It then reads the MyAppStoreView styleable. Each of
 * the three attributes is a resource reference: when it is set, its content is applied and the
 * child is shown, and when it is absent, that child is hidden.
 */
package com.evvivio.volumepanel.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.util.AppHelper
import app.util.ViewFinder
import com.cyriren.iother.ITextView
import com.evvivio.volumepanel.R

public class MyAppStoreView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
  init {
    LayoutInflater.from(context).inflate(R.layout.my_app_store, this)
    // The lookup result is cast to a nullable type, so a missing child reaches the elvis operator
    // and throws with the resource name instead of failing on the cast.
    val description: ITextView = ViewFinder.findChildViewById(
        R.id.description, this) as ITextView? ?:
      throw NullPointerException("Missing required view with ID: " +
          getResources().getResourceName(R.id.description))
    val icon: ImageView = ViewFinder.findChildViewById(
        R.id.icon, this) as ImageView? ?: throw NullPointerException("Missing required view with ID: " +
        getResources().getResourceName(R.id.icon))
    // linear_body is only checked for presence, and no reference to it is kept.
    ViewFinder.findChildViewById(R.id.linear_body, this) as LinearLayout? ?:
      throw NullPointerException("Missing required view with ID: " +
          getResources().getResourceName(R.id.linear_body))
    val title: ITextView = ViewFinder.findChildViewById(
        R.id.title, this) as ITextView? ?: throw NullPointerException("Missing required view with ID: " +
        getResources().getResourceName(R.id.title))
    // Views created from code pass null attrs, so their children keep whatever visibility the
    // layout gives them.
    if (attrs != null) {
      val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.MyAppStoreView)
      // A value of 0 means the attribute is not set.
      val iconId: Int = typedArray.getResourceId(R.styleable.MyAppStoreView_mas_icon, 0)
      if (iconId != 0) {
        icon.setImageResource(iconId)
        icon.setVisibility(View.VISIBLE)
      } else icon.setVisibility(View.GONE)
      val titleId: Int = typedArray.getResourceId(R.styleable.MyAppStoreView_mas_title, 0)
      if (titleId != 0) {
        // The title string goes through AppHelper.toCdataSpanned before display, while the icon is
        // set straight from its resource ID.
        title.setText(AppHelper.toCdataSpanned(context.getString(titleId)))
        title.setVisibility(View.VISIBLE)
      } else title.setVisibility(View.GONE)
      val descriptionId: Int = typedArray.getResourceId(R.styleable.MyAppStoreView_mas_description, 0)
      if (descriptionId != 0) {
        description.setText(AppHelper.toCdataSpanned(context.getString(descriptionId)))
        description.setVisibility(View.VISIBLE)
      } else description.setVisibility(View.GONE)
      // Recycled only after all three reads are done, because a recycled TypedArray must not be
      // read again.
      typedArray.recycle()
    }
  }
}
