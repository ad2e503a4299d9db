package com.fenvetra.android.alpha.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetra.alpha.WAAssumption;
import com.fenvetra.android.alpha.LayoutInflater_modified;
import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.activity.AssumptionsActivity;

/**
 * Compact summary of a query's assumptions: at most two non-formula rows, plus a "more" row when
 * the list was cut short.
 */
public class AssumptionsView extends LinearLayout {

	public AssumptionsView(Context context, AttributeSet attr) {
		super(context, attr);
	}
	
	/**
	 * Builds the view from the assumptions_view layout. The layout's root must be an
	 * AssumptionsView holding a LinearLayout with id assumptions_panel.
	 */
	public static AssumptionsView createFromXML(Context context, WAAssumption[] assumptions) {
		LayoutInflater inflater = LayoutInflater_modified.from(context);
		
		AssumptionsView view = (AssumptionsView) inflater.inflate(R.layout.assumptions_view, null);
		
		LinearLayout assumptionsPanel = (LinearLayout) view.findViewById(R.id.assumptions_panel);

		TextView assumptionRow;
		
		int maxAssumptionDisplay = 2;

		int assumptionCount = 0;
		
		int i;
		for (i=0; i<assumptions.length; i++) {
			// Stops once two rows are shown. The index i then sits at the first unexamined
			// assumption, which drives the "more" test below.
			if (assumptionCount >= maxAssumptionDisplay) {
				break;
			}
			
			WAAssumption assumption = assumptions[i];
			int typeCode = AssumptionsActivity.assumptionTypeToTypeCode(assumption.getType());
			// Formula assumptions are skipped without counting toward the limit, so they also
			// leave gaps in i.
			if (AssumptionsActivity.isFormulaAssumption(typeCode)) 
				continue;
			
			assumptionRow = (TextView) inflater.inflate(R.layout.assumptions_row, null);
			
			String assumptionLabel = AssumptionsActivity.formatAssumptionString(assumption, typeCode, 0, true) + "\u00A0\u2026";	// using a non-breaking space before the horizontal ellipsis
			assumptionRow.setText(assumptionLabel);
			
			// addView throws when the index exceeds the child count, so rows are placed by the
			// number of rows already added rather than by i.
			if (assumptionsPanel.getChildCount() >= assumptionCount)
				assumptionsPanel.addView(assumptionRow, assumptionCount);
			
			assumptionCount++;
		}
		
		// not all assumptions were examined, so offer a "more" row
		if (i < assumptions.length) {
			
			assumptionRow = (TextView) inflater.inflate(R.layout.assumptions_row, null);
			
			String assumptionLabel = context.getString(R.string.more_label) + "\u00A0\u2026";	// using a non-breaking space before the horizontal ellipsis
			assumptionRow.setText(assumptionLabel);
			// Shrinks the "more" label by 3 pixels against the row's own size, for example 30px
			// becomes 27px.
			assumptionRow.setTextSize(TypedValue.COMPLEX_UNIT_PX, assumptionRow.getTextSize()-3);
			// Placed after the rows added above; i can exceed the child count after skips.
			assumptionsPanel.addView(assumptionRow, assumptionCount);
		}
		
		return view;
	}
	
}
