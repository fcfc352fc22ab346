/*
 * Static factories for AlertDialogs that let the user pick from FieldInfo, AreaInfo,
 * SystemCategoryItem or BankInfo lists. Each dialog has a fixed prompt title and reports through
 * one of the nested listener interfaces. None of them shows the dialog; the caller does. The field
 * and category pickers report on every tap. The bank picker reports only on confirm, using a
 * shared static index. The multi-choice pickers track checks in a local flag array and, on
 * confirm, fill a shared static list that is passed to the listener.
 */
package com.belmevio.app.ui.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.belmevio.app.logic.area.vo.AreaInfo;
import com.belmevio.app.logic.personcenter.vo.BankInfo;
import com.belmevio.app.logic.publishInfo.vo.FieldInfo;
import com.belmevio.app.logic.publishInfo.vo.SystemCategoryItem;

import java.util.ArrayList;
import java.util.List;

public class DialogUtils {
	/**
	 * Every factory resets this index to 0, but only the bank dialog reads it. Two open bank
	 * dialogs would share the value.
	 */
	static int selectItemIndex = 0;
	/**
	 * The listener receives this same list object on every confirm. The next confirm clears and
	 * refills it, so a held reference only keeps the selection until then.
	 */
	static List<FieldInfo> multiChoiceList = new ArrayList<FieldInfo>();
	static List<AreaInfo> multiChoiceProviceList = new ArrayList<AreaInfo>();

	// 单选请选择
	public static AlertDialog getAlertDialog(Context context, final List<FieldInfo> choiceList, final ISingleChoiceListener listener) {

		selectItemIndex = 0;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("请选择");
		String[] strArr = new String[choiceList.size()];
		for (int i = 0; i < choiceList.size(); i++) {
			strArr[i] = choiceList.get(i).getName();
		}
		// Item 0 is pre-selected but not reported, so a dialog that is never tapped reports
		// nothing. Each tap reports at once and the dialog stays open, since it has no buttons.
		builder.setSingleChoiceItems(strArr, 0, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				if (listener != null && !choiceList.isEmpty()) {
					listener.singleChoice(choiceList.get(which));
				}
			}
		});

		return builder.create();
	}

	// 多选请选择
	public static AlertDialog getMultiChoiceAlertDialog(Context context, final List<FieldInfo> choiceList, final IMultiChoiceListener listener) {

		selectItemIndex = 0;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("请选择");
		String[] strArr = new String[choiceList.size()];
		// The same array is passed as the checked state and is updated by the click listener, so
		// it always holds the current ticks.
		final boolean[] flags = new boolean[choiceList.size()];
		for (int i = 0; i < choiceList.size(); i++) {
			strArr[i] = choiceList.get(i).getName();
			flags[i] = false;
		}
		builder.setMultiChoiceItems(strArr, flags, new DialogInterface.OnMultiChoiceClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				flags[which] = isChecked;
			}
		});

		builder.setPositiveButton("确 定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Rebuilt from the flags on each confirm. For example, items [A, B, C] with A and
				// C ticked give [A, C]. With nothing ticked, the listener still gets an empty
				// list, unless choiceList itself is empty.
				if (!multiChoiceList.isEmpty()) {
					multiChoiceList.clear();
				}
				for (int i = 0; i < flags.length; i++) {
					if (flags[i]) {
						multiChoiceList.add(choiceList.get(i));
					}
				}
				if (listener != null && !choiceList.isEmpty()) {
					listener.multiChoice(multiChoiceList);
				}
			}
		});

		return builder.create();
	}
	// 省份多选
	public static AlertDialog getMultiChoiceProviceAlertDialog(Context context, final List<AreaInfo> choiceList, final IProviceMultiChoiceListener listener) {

		selectItemIndex = 0;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("请选择");
		String[] strArr = new String[choiceList.size()];
		final boolean[] flags = new boolean[choiceList.size()];
		for (int i = 0; i < choiceList.size(); i++) {
			// Same flow as the field picker, but labels come from getAreaname and results go to
			// multiChoiceProviceList.
			strArr[i] = choiceList.get(i).getAreaname();
			flags[i] = false;
		}
		builder.setMultiChoiceItems(strArr, flags, new DialogInterface.OnMultiChoiceClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				flags[which] = isChecked;
			}
		});

		builder.setPositiveButton("确 定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (!multiChoiceProviceList.isEmpty()) {
					multiChoiceProviceList.clear();
				}
				for (int i = 0; i < flags.length; i++) {
					if (flags[i]) {
						multiChoiceProviceList.add(choiceList.get(i));
					}
				}
				if (listener != null && !choiceList.isEmpty()) {                                                                                                         
					listener.multiChoice(multiChoiceProviceList);
				}
			}
		});

		return builder.create();
	}

	// 分类请选择
	public static AlertDialog getCategoryAlertDialog(Context context, final List<SystemCategoryItem> choiceList, final ISingleCategoryChoiceListener listener) {

		selectItemIndex = 0;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("请选择");
		String[] strArr = new String[choiceList.size()];
		for (int i = 0; i < choiceList.size(); i++) {
			strArr[i] = choiceList.get(i).getCatname();
		}
		// Same tap-to-report flow as the field picker, labelled with getCatname.
		builder.setSingleChoiceItems(strArr, 0, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null && !choiceList.isEmpty()) {                                                                                                         
					listener.singleChoice(choiceList.get(which));
				}
			}
		});

		return builder.create();
	}

	// 银行请选择
	public static AlertDialog getBankAlertDialog(Context context, final List<BankInfo> choiceList, final ISingleBankInfoChoiceListener listener) {

		selectItemIndex = 0;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("请选择");
		String[] strArr = new String[choiceList.size()];
		for (int i = 0; i < choiceList.size(); i++) {
			strArr[i] = choiceList.get(i).getName();
		}
		builder.setSingleChoiceItems(strArr, 0, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// A tap only records the index. The listener is called from the confirm button
				// below.
				selectItemIndex = which;
			}
		});
		builder.setPositiveButton("确 定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null && !choiceList.isEmpty()) {
					// If no item was tapped, the index is still 0 from the reset, which matches
					// the pre-selected first item.
					listener.singleChoice(choiceList.get(selectItemIndex));
				}
			}
		});

		return builder.create();
	}

	/**
	 * Each picker has its own listener type, so callers receive the concrete item class without
	 * casting.
	 */
	public interface ISingleChoiceListener {
		public void singleChoice(FieldInfo item);
	}

	public interface ISingleBankInfoChoiceListener {
		public void singleChoice(BankInfo item);
	}

	public interface ISingleCategoryChoiceListener {
		public void singleChoice(SystemCategoryItem item);
	}

	public interface IMultiChoiceListener {
		public void multiChoice(List<FieldInfo> item);
	}

	public interface IProviceMultiChoiceListener {
		public void multiChoice(List<AreaInfo> item);
	}
}
