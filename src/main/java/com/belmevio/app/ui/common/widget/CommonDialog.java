/*
 * Builds dialogs on the common_dialog layout and CommonDialog style. Builder collects the title,
 * message, button texts and listeners, extra views and cancel flags, and create inflates the
 * layout and hides every part that was not set. The createCommonDialog and createDialogWithView
 * methods use this instance's context to fill a Builder, create a new dialog, show it and return
 * it; the instance they are called on only supplies the context. A button click calls its listener
 * with the new dialog and then dismisses that dialog.
 */
package com.belmevio.app.ui.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmevio.R;

/**
 * 对话框
 * 
 *
 */
public class CommonDialog extends Dialog {

	/**
	 * Kept so the shortcut methods can build a Builder and read the confirm and cancel string
	 * resources.
	 */
	private Context context = null;

	public CommonDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Used by Builder.create to apply the dialog theme.
	 */
	private CommonDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * A null, empty or whitespace-only title or message is skipped, so create hides the title row
	 * or leaves the message text unset. A button appears only when its listener is non-null,
	 * labelled with the confirm or cancel string. Of the overloads, only this one attaches a
	 * dismiss listener.
	 */
	public CommonDialog createCommonDialog(String title, String message,
			OnClickListener positiveClickListener,
			OnClickListener negativeClickListener,
			OnDismissListener onDismissListener) {
		CommonDialog dialog;
		Builder commonBuilder = new CommonDialog.Builder(this.context);
		if (title != null && !"".equals(title.trim())) {
			commonBuilder.setTitle(title);
		}

		if (message != null && !"".equals(message.trim())) {
			commonBuilder.setMessage(message);
		}

		if (positiveClickListener != null) {
			commonBuilder.setPositiveButton(context.getResources()
					.getText(R.string.common_confirm).toString(),
					positiveClickListener);
		}
		if (negativeClickListener != null) {
			commonBuilder.setNegativeButton(context.getResources()
					.getText(R.string.common_cancel).toString(),
					negativeClickListener);
		}
		dialog = commonBuilder.create();
		if (onDismissListener != null) {
			dialog.setOnDismissListener(onDismissListener);
		}
		dialog.show();
		return dialog;
	}

	/**
	 * Passes the same confirm and cancel texts to the six-argument overload, so the result matches
	 * the five-argument version except that no dismiss listener is set.
	 */
	public CommonDialog createCommonDialog(String title, String message,
			OnClickListener positiveClickListener,
			OnClickListener negativeClickListener) {
		return createCommonDialog(title, message, positiveClickListener,
				negativeClickListener, context.getResources()
						.getText(R.string.common_confirm).toString(),
				context.getResources().getText(R.string.common_cancel)
						.toString());
	}

	/**
	 * A button whose listener is given but whose text is null or empty still ends up hidden,
	 * because create shows a button only when its text is non-empty.
	 */
	public CommonDialog createCommonDialog(String title, String message,
			OnClickListener positiveClickListener,
			OnClickListener negativeClickListener, String positiveText,
			String negativeText) {
		CommonDialog dialog;
		Builder commonBuilder = new CommonDialog.Builder(this.context);
		if (title != null && !"".equals(title.trim())) {
			commonBuilder.setTitle(title);
		}

		if (message != null && !"".equals(message.trim())) {
			commonBuilder.setMessage(message);
		}

		if (positiveClickListener != null) {
			commonBuilder.setPositiveButton(positiveText,
					positiveClickListener);
		}
		if (negativeClickListener != null) {
			commonBuilder.setNegativeButton(negativeText,
					negativeClickListener);
		}
		dialog = commonBuilder.create();
		dialog.show();
		return dialog;
	}

	/**
	 * Each id must name an existing string resource. The title is trimmed before the empty check
	 * but the message is not, so a message made only of spaces is still set.
	 */
	public CommonDialog createCommonDialog(int title, int message,
			OnClickListener positiveClickListener,
			OnClickListener negativeClickListener) {
		CommonDialog dialog;
		Builder commonBuilder = new CommonDialog.Builder(this.context);
		if (context.getResources().getText(title) != null
				&& !"".equals(context.getResources().getText(title)
						.toString().trim())) {
			commonBuilder.setTitle(context.getResources().getText(title)
					.toString());
		}

		if (context.getResources().getText(message) != null
				&& !"".equals(context.getResources().getText(message)
						.toString())) {
			commonBuilder.setMessage(context.getResources().getText(message)
					.toString());
		}

		if (positiveClickListener != null) {
			commonBuilder.setPositiveButton(context.getResources()
					.getText(R.string.common_confirm).toString(),
					positiveClickListener);
		}
		if (negativeClickListener != null) {
			commonBuilder.setNegativeButton(context.getResources()
					.getText(R.string.common_cancel).toString(),
					negativeClickListener);
		}
		dialog = commonBuilder.create();
		dialog.show();
		return dialog;
	}

	/**
	 * v later replaces the whole dialog_layout body in create. No title, message or button text is
	 * set, so those parts of the layout are hidden or left unset.
	 */
	public Dialog createDialogWithView(View v) {
		CommonDialog dialog;
		Builder commonBuilder = new CommonDialog.Builder(this.context);
		commonBuilder.setLayoutView(v);
		dialog = commonBuilder.create();
		dialog.show();
		return dialog;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Defaults: icon 0 means no icon is set, and the dialog can be cancelled by back key and by
	 * touching outside until the setters change that.
	 */
	public static class Builder {

		private Context context = null;
		private int icon = 0;
		private String title = null;
		private String message = null;
		private String positiveBtnTxt = null;
		private String negativeBtnTxt = null;
		private View view = null;
		private View layoutView = null;
		private boolean cancelable = true; 
		private boolean isCanceledOnTouchOutside = true;
		private OnClickListener positiveBtnClickListener = null;
		private OnClickListener negativeBtnClickListener = null;
		private OnKeyListener keyListener = null;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			// The cast needs the resource to be plain text without styling markup.
			this.message = (String) context.getResources().getText(message);
			return this;
		}

		public Builder setIcon(int iconId) {
			this.icon = iconId;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setTitle(int titleId) {
			this.title = (String) context.getResources().getText(titleId);
			return this;
		}

		/**
		 * view is added inside layout_content, while layoutView replaces the whole dialog_layout
		 * body.
		 */
		public Builder setView(View v) {
			this.view = v;
			return this;
		}

		public Builder setLayoutView(View v) {
			this.layoutView = v;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;

		}

		public Builder setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
			this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
			return this;
		}

		public Builder setPositiveButton(String positiveBtnTxt,
				OnClickListener listener) {
			this.positiveBtnTxt = positiveBtnTxt;
			this.positiveBtnClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(int positiveBtnTxtId,
				OnClickListener listener) {
			this.positiveBtnTxt = (String) context
					.getText(positiveBtnTxtId);
			this.positiveBtnClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeBtnTxt,
				OnClickListener listener) {
			this.negativeBtnTxt = negativeBtnTxt;
			this.negativeBtnClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeBtnTxtId,
				OnClickListener listener) {
			this.negativeBtnTxt = (String) context
					.getText(negativeBtnTxtId);
			this.negativeBtnClickListener = listener;
			return this;
		}

		public Builder setOnKeyListener(OnKeyListener listener) {
			this.keyListener = listener;
			return this;
		}

		public CommonDialog create() {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final CommonDialog dialog = new CommonDialog(this.context,
					R.style.CommonDialog);

			// Inflated with no parent and attached to the dialog right away, so every findViewById
			// below searches this one layout.
			View layout = inflater.inflate(R.layout.common_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// With icon 0 the image keeps whatever the layout itself defines.
			if (icon != 0) {
				((ImageView) layout.findViewById(R.id.dialog_icon))
						.setBackgroundResource(icon);
			}
			
			// A title that is null or only whitespace hides the whole ll_title row, not just the
			// text.
			if (title == null || "".equals(title.toString().trim())) {
				((LinearLayout) layout.findViewById(R.id.ll_title))
						.setVisibility(View.GONE);
			} else {
				((TextView) layout.findViewById(R.id.dialog_title))
						.setText(title);
			}

			if (message != null) {
				((TextView) layout.findViewById(R.id.dialog_message))
						.setText(message);
			}

			// With a message, view is added after the existing content. Without one,
			// layout_content is cleared first, so view stands alone. For example, title plus view
			// with no message shows only the title and view.
			if (message != null && view != null) {
				LinearLayout ly = ((LinearLayout) layout
						.findViewById(R.id.layout_content));
				ly.addView(view, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			} else if (view != null) {
				LinearLayout ly = ((LinearLayout) layout
						.findViewById(R.id.layout_content));
				ly.removeAllViews();
				ly.addView(view, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			// The click handler calls the listener with BUTTON_POSITIVE and then always dismisses,
			// so listeners do not need to dismiss the dialog themselves.
			if (positiveBtnTxt != null && !"".equals(positiveBtnTxt)) {
				Button okBtn = (Button) layout
						.findViewById(R.id.dialog_button_ok);
				okBtn.setText(positiveBtnTxt);
				okBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (positiveBtnClickListener != null) {
							positiveBtnClickListener.onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);
						}
						dialog.dismiss();
					}
				});
			} else {
				layout.findViewById(R.id.dialog_button_ok).setVisibility(
						View.GONE);
			}

			// Same rule as the positive button: an empty text hides the button, and a click
			// reports BUTTON_NEGATIVE and then dismisses.
			if (negativeBtnTxt != null && !"".equals(negativeBtnTxt)) {
				Button cancelBtn = (Button) layout
						.findViewById(R.id.dialog_button_cancel);
				cancelBtn.setText(negativeBtnTxt);
				cancelBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (negativeBtnClickListener != null) {
							negativeBtnClickListener.onClick(dialog,
									DialogInterface.BUTTON_NEGATIVE);
						}
						dialog.dismiss();
					}
				});
			} else {
				layout.findViewById(R.id.dialog_button_cancel).setVisibility(
						View.GONE);
			}

			// When both button texts are missing, the whole button row is hidden so no empty strip
			// remains.
			if ((positiveBtnTxt == null || "".equals(positiveBtnTxt))
					&& (negativeBtnTxt == null || "".equals(negativeBtnTxt))) {
				((LinearLayout) layout.findViewById(R.id.ll_dialog_btn))
						.setVisibility(View.GONE);
			}

			if (keyListener != null) {
				dialog.setOnKeyListener(keyListener);
			}

			// layoutView takes over the dialog body: old children, background and minimum sizes
			// are dropped so the custom view alone sets the size. The cancel flags applied at the
			// end of create override the setCanceledOnTouchOutside call here.
			if (layoutView != null) {
				LinearLayout ly = ((LinearLayout) layout
						.findViewById(R.id.dialog_layout));
				ly.removeAllViews();
				ly.setBackgroundColor(Color.TRANSPARENT);
				ly.setMinimumHeight(0);
				ly.setMinimumWidth(0);
				ly.addView(layoutView);
                dialog.setCanceledOnTouchOutside(true);
			}

			// Applied last, so the builder's flags win over anything set earlier in create.
			dialog.setCancelable(cancelable);
			dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
			dialog.setContentView(layout);
			return dialog;
		}

	}
}
