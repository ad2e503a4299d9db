package com.fenvetra.android.alpha.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetra.alpha.WAAssumption;
import com.fenvetra.alpha.WAQueryResult;
import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.WolframAlphaApplication;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>This activity is used to set or remove other interpretations of
 * queries and formula variables.</p>
 *  
 *  <p>When the activity ends, sends the user back to the calling activity with
 *  the chosen assumption input and the changed formula variable inputs.</p>
 */
public class AssumptionsActivity extends Activity_modified implements View.OnClickListener {

	//Assumption types
	public static final int TYPE_CLASH = 1;
	/**
	 * The numeric values are used only as type codes inside this class. The formula types sit
	 * apart at 101 to 105 and TYPE_UNKNOWN at 200. A new type must also be added to
	 * assumptionTypeToTypeCode and formatAssumptionString, or it falls back to TYPE_UNKNOWN text.
	 */
	public static final int TYPE_MULTICLASH = 2;
	public static final int TYPE_UNIT = 3;
	public static final int TYPE_ANGLEUNIT = 4;
	public static final int TYPE_FUNCTION = 5;
	public static final int TYPE_SUBCATEGORY = 6;
	public static final int TYPE_ATTRIBUTE = 7;
	public static final int TYPE_TIMEAMORPM = 8;
	public static final int TYPE_DATEORDER = 9;
	public static final int TYPE_LISTORTIMES = 10;
	public static final int TYPE_LISTORNUMBER = 11;
	public static final int TYPE_COORDINATESYSTEM = 12;
	public static final int TYPE_I = 13;
	public static final int TYPE_NUMBERBASE = 14;
	public static final int TYPE_MIXEDFRACTION = 15;
	public static final int TYPE_MORTALITYYEARDOB = 16;
	public static final int TYPE_DNAORSTRING = 17;
	public static final int TYPE_TIDESTATION = 18;
	public static final int TYPE_DIAGRAM = 19;
	/**
	 * These five codes are the exact set isFormulaAssumption accepts, which decides which of the
	 * two screens shows an assumption.
	 */
	public static final int TYPE_FORMULASELECT = 101;
	public static final int TYPE_FORMULASOLVE = 102;
	public static final int TYPE_FORMULAVARIABLE = 103;
	public static final int TYPE_FORMULAVARIABLEINCLUDE = 105;
	public static final int TYPE_FORMULAVARIABLEOPTION = 104;

	/** Unknown types that are displayed as the english human readable text. */
	public static final int TYPE_UNKNOWN = 200;	

	/**
	 * Key of the chosen assumption input.
	 * The contents of this bundle is returned to the calling activity.
	 */
	public static final String ASSUMPTION_INPUT_KEY = "com.fenvetra.android.alpha.assumptioninput";

	/**
	 * Key of the string array list of changed formula variable inputs.
	 * The contents of this bundle is returned to the calling activity.
	 */
	public static final String FORMULA_VARIABLES_KEY = "com.fenvetra.android.alpha.formulavars";
	/**
	 * Each formula variable view is tagged with this prefix plus a running index
	 * ("formula_variable0", "formula_variable1", ...). onClick stops scanning at the first missing
	 * index, so the numbers must stay contiguous.
	 */
	private static final String FORMULA_VIEW_TAG = "formula_variable";
	/**
	 * Static list of readable labels for the choices made on the last click. onClick replaces it
	 * with a new list each time.
	 */
	public static ArrayList<String> assumptions_text_array;

	/**
	 * Shared by the edit views and the radio option rows, so both kinds share one index sequence.
	 */
	private int formulaVariableViewIndex = 0;

	private WolframAlphaApplication app = WolframAlphaApplication.getWolframAlphaApplication();    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		// A missing "is_formula" extra reads as false, which shows the non-formula assumptions.
		boolean isFormulaActivity = extras.getBoolean("is_formula");

		setContentView(R.layout.assumptions_activity);

		//Show the go button if it is formula activity
		if(isFormulaActivity) {
			TextView titleView  = (TextView) findViewById(R.id.activity_title);
			titleView.setText(getResources().getString(R.string.formula_activity_label));
			findViewById(R.id.go_button).setVisibility(View.VISIBLE);
		}

		WAQueryResult queryResult = app.getQueryResult();
		if(queryResult != null) {
			LinearLayout assumptionChoicesPanel = (LinearLayout) findViewById(R.id.assumption_choices_panel);
			LinearLayout.LayoutParams paramsToSeparateChoicesViews = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			paramsToSeparateChoicesViews.bottomMargin = 20;

			for(WAAssumption assumption : queryResult.getAssumptions()) {
				int typeCode = assumptionTypeToTypeCode(assumption.getType());
				String[] inputs = assumption.getInputs();

				//If the assumption type is not acceptable
				//by this activity then skip
				if(isFormulaActivity != isFormulaAssumption(typeCode))
					continue;

				LinearLayout assumptionChoicesView = null;			

				//Formula variables get their own view
				if(typeCode == TYPE_FORMULAVARIABLE) {
					assumptionChoicesView = handleFormulaVariable(assumption);
				} else {
					assumptionChoicesView = (LinearLayout) getLayoutInflater().inflate(R.layout.assumption_choices_view, null);
					TextView firstButton = (TextView) assumptionChoicesView.findViewById(R.id.assumption_choices_first_line);	 
					firstButton.setText(formatAssumptionString(assumption,typeCode,0,true));

					// The plain tag holds the input string that onClick returns. The keyed tag
					// holds the readable label used for assumptions_text_array.
					if(inputs.length > 0) {
						firstButton.setTag(inputs[0]);
					}

					firstButton.setTag(R.integer.assumption_choices_key, (String)firstButton.getText());				   

					//Include options are clickable
					if(typeCode == TYPE_FORMULAVARIABLEINCLUDE) {
						// Set listener to the view with tag
						firstButton.setClickable(true);
						firstButton.setOnClickListener(this);

						// A single include option gets a fully rounded background. With several
						// options only the top corners are rounded.
						if(inputs.length == 1) {//Only button on this view.
							firstButton.setBackgroundResource(R.drawable.rounded_button_selector);									
						} else {
							firstButton.setBackgroundResource(R.drawable.toprounded_button_selector);
						}
					}
					if(inputs.length > 1) {
						//Add line separating first button and next
						View line = getLayoutInflater().inflate(R.layout.black_1_px_horizontal_line, null);
						assumptionChoicesView.addView(line);
					}
					// Only the middle entries get a trailing separator. With 3 inputs the order
					// is: first line, separator, input 1, separator, input 2.
					for(int i = 1; i < inputs.length - 1;i++) {
						TextView b = (TextView) getLayoutInflater().inflate(R.layout.assumption_choices_text,null);
						b.setText(formatAssumptionString(assumption,typeCode,i,false) );
						b.setTag(inputs[i]);
						b.setTag(R.integer.assumption_choices_key, formatAssumptionString(assumption,typeCode,i,true));
						assumptionChoicesView.addView(b);
						View line = getLayoutInflater().inflate(R.layout.black_1_px_horizontal_line, null);
						assumptionChoicesView.addView(line);
					}
					// The last entry is added on its own so no separator follows it.
					if(inputs.length > 1) {
						TextView lastButton = (TextView) getLayoutInflater().inflate(R.layout.assumption_choices_text, null);
						lastButton.setText(formatAssumptionString(assumption,typeCode,inputs.length - 1,false));
						lastButton.setTag(inputs[inputs.length-1]);
						lastButton.setTag(R.integer.assumption_choices_key, formatAssumptionString(assumption,typeCode,inputs.length-1,true));
						assumptionChoicesView.addView(lastButton);
					}	

				}//Not FormulaVariable

				if(assumptionChoicesView != null) {
					assumptionChoicesPanel.addView(assumptionChoicesView,paramsToSeparateChoicesViews);    				
				}
			}
		}
	}

	/** Builds the view for an assumption of type FormulaVariable. */
	public LinearLayout handleFormulaVariable(WAAssumption assumption) {
		LinearLayout assumptionChoicesView = null;

		// A variable with one value becomes an editable text field. A variable with several values
		// becomes a list of radio rows.
		if(assumption.getCount() == 1) {
			assumptionChoicesView = (LinearLayout) getLayoutInflater().inflate(R.layout.formula_variable_edit_view,null);				    
			TextView formulaVariableNameText = (TextView) assumptionChoicesView.findViewById(R.id.formula_variable_name);
			EditText formulaVariableValue = (EditText) assumptionChoicesView.findViewById(R.id.formula_variable_value);

			formulaVariableNameText.setText(capitalizeFirstLetter(assumption.getDescription()));
			formulaVariableValue.setText(assumption.getDescriptions()[0]);

			formulaVariableValue.setTag(FORMULA_VIEW_TAG + (formulaVariableViewIndex++));
			// The original input is kept so onClick can rebuild it with the typed value and keep
			// the same ID prefix.
			formulaVariableValue.setTag(R.integer.formula_variable_key, assumption.getInputs()[0]);
			formulaVariableValue.setTag(R.integer.formula_variable_label_key, formulaVariableNameText.getText());
		} else {
			assumptionChoicesView = (LinearLayout) getLayoutInflater().inflate(R.layout.assumption_choices_view,null);
			TextView firstButton = (TextView) assumptionChoicesView.findViewById(R.id.assumption_choices_first_line);
			firstButton.setBackgroundResource(R.color.formula_variable_background);
			firstButton.setText(capitalizeFirstLetter(assumption.getDescription()));

			ViewGroup variableOptionsView;				    
			TextView variableOptionText;
			int valueCount = assumption.getCount();

			//Add line separating first button and next
			View line = getLayoutInflater().inflate(R.layout.black_1_px_horizontal_line, null);
			assumptionChoicesView.addView(line);

			List<ImageView> buttons = new ArrayList<ImageView>(valueCount);

			for(int i = 0; i < valueCount; i++) {
				variableOptionsView = (ViewGroup) getLayoutInflater().inflate(R.layout.formula_variable_choice_view,null);
				variableOptionText  = (TextView) variableOptionsView.findViewById(R.id.formula_variable_name);
				variableOptionText.setText(assumption.getDescriptions()[i]);
				ImageView radioButton = (ImageView) variableOptionsView.findViewById(R.id.formula_variable_radio);

				//Set initial state
				if(assumption.getCurrent()-1 == i) {
					radioButton.setImageResource(R.drawable.radiobutton_on);
					radioButton.setTag(true);
					radioButton.setTag(R.integer.radio_button_states_key, true);
				} else {
					radioButton.setImageResource(R.drawable.radiobutton_off);
					radioButton.setTag(false);
					radioButton.setTag(R.integer.radio_button_states_key, false);
				}

				// The index tag goes on the row, not on the radio image. onClick finds the radio
				// inside the row by its id.
				variableOptionsView.setTag(FORMULA_VIEW_TAG + (formulaVariableViewIndex++));
				variableOptionsView.setTag(R.integer.formula_variable_key, assumption.getInputs()[i]);

				// The label reads "<Variable name>: <option description>".
				variableOptionsView.setTag(R.integer.formula_button_labels_key,
						firstButton.getText() + ": " + assumption.getDescriptions()[i]);

				assumptionChoicesView.addView(variableOptionsView);

				//Add line separating this option and the next
				if(i < valueCount-1) {						    
					line = getLayoutInflater().inflate(R.layout.black_1_px_horizontal_line, null);
					assumptionChoicesView.addView(line);
				}

				buttons.add(radioButton);
			}

			//Store buttons in parent View so this can be accessed
			//from onFormulaChoiceClick
			assumptionChoicesView.setTag(buttons);
		}

		return assumptionChoicesView;
	}

	//* Returns the chosen assumption and the changed formula variables
	//* to the calling activity.
	@Override
	public void onClick(View v) {
		Bundle data = new Bundle();

		// Rebuilt on every click, so labels from an earlier click never carry over.
		assumptions_text_array = new ArrayList<String>();

		if(v instanceof TextView) {
			// For a choice line the tag is the assumption input. The go button's own label is kept
			// out of the text list.
			String newAssumption = (String) v.getTag();
			data.putString(ASSUMPTION_INPUT_KEY, newAssumption);

			//skip the label of the go button itself
			if(!((TextView)v).getText().equals(getResources().getString(R.string.go_button_label))) {
				assumptions_text_array.add((String)v.getTag(R.integer.assumption_choices_key));
			}
		}

		//Find variables values inputed by user
		View rootLayout = findViewById(R.id.assumption_choices_panel);
		ArrayList<String> formulaVarInputs = new ArrayList<String>();

		// Walks the tagged views in index order until the first index with no view.
		for(int idx = 0; ; idx++) {
			View formulaVariableView = rootLayout.findViewWithTag(FORMULA_VIEW_TAG+Integer.toString(idx));

			if(formulaVariableView == null) {
				break;
			} else {
				View buttonOrText = formulaVariableView.findViewById(R.id.formula_variable_radio);
				String oldAssumptionInput;

				// Only the edit field has no radio child, because its tagged view is the EditText
				// itself.
				if(buttonOrText == null) {//edit text system. Happens when there is only one variable option.
					oldAssumptionInput = (String)formulaVariableView.getTag(R.integer.formula_variable_key);

					if(formulaVariableView instanceof EditText) {
						EditText edit = (EditText) formulaVariableView;
						String userText = edit.getText().toString();

						if(userText.length() > 0) {
							WAAssumption[] assumptions = app.getQueryResult().getAssumptions();

							for(WAAssumption assumption : assumptions) {
								String[] inputs = assumption.getInputs();

								for(String input : inputs) {
									//Look for the old assumption
									String inputID = input.split("_")[0];
									String variableID = oldAssumptionInput.split("_")[0];

									if(inputID.equals(variableID)) {
										//Compare the value part of the input with the
										//value entered by the user.
										if( !input.split("_")[1].equals(URLEncoder.encode(userText)) ) {
											//If a variable value changed, store in a bundle for the calling
											//activity and continue.
											String newInput = oldAssumptionInput.split("_")[0] + "_" + URLEncoder.encode(userText);
											formulaVarInputs.add(newInput);
											assumptions_text_array.add((String)formulaVariableView.getTag(R.integer.formula_variable_label_key) 
													+ ": " + userText);
										}
									}
								}//for each input
							}//for each assumption
						}//edit.getText .length > 0
					}
				} else {//button set system
					// Both tags hold autoboxed Booleans, so the identity comparison against
					// Boolean.TRUE holds. Only options that were off at start and are now on get
					// reported.
					if(buttonOrText.getTag() == Boolean.TRUE && (buttonOrText.getTag(R.integer.radio_button_states_key)!= Boolean.TRUE )) {
						String newAssumption = (String)formulaVariableView.getTag(R.integer.formula_variable_key);
						formulaVarInputs.add(newAssumption);
						assumptions_text_array.add((String)formulaVariableView.getTag(R.integer.formula_button_labels_key));
					}
				}
			}

		}//for each FormulaVariableLayout

		data.putStringArrayList(FORMULA_VARIABLES_KEY, formulaVarInputs);

		// Hide the soft keyboard if the users pressed some OK button on the activity
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard before finishing so it does not stay open over the calling activity.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

		// Send user back to calling activity
		Intent intent = new Intent();
		intent.putExtras(data);
		setResult(RESULT_OK, intent);
		finish();

	}//onClick

	//* Called when one of the formula radio choices is selected.
	//* Involved in the formula assumptions activity.
	public void onFormulaChoiceClick(View choice) {
		// The clicked view's parent must carry the radio list set in handleFormulaVariable. If it
		// carries none, only the clicked radio is turned on.
		View parent = (View) choice.getParent();
		@SuppressWarnings("unchecked")
		List<ImageView> buttons = (List<ImageView>) parent.getTag();

		if(buttons != null) {
			for(ImageView b : buttons) {
				b.setImageResource(R.drawable.radiobutton_off);
				// Only the plain tag changes here. The keyed initial state stays as it was so
				// onClick can compare against it.
				b.setTag(false);
			}
		}

		ImageView radioButton = (ImageView) choice.findViewById(R.id.formula_variable_radio);
		if(radioButton != null) {
			radioButton.setImageResource(R.drawable.radiobutton_on);
			radioButton.setTag(true);
		}    	
	}

	/**
	 * Returns a human readable assumption string depending of the assumption
	 * input type and category.
	 *
	 * @param inputType - they types are defined as static values in this
	 *        activity. Refers to what kind of clash it is.
	 * @param currentAssumption - true if currently chosen assumption
	 *
	 * */
	public static String formatAssumptionString(WAAssumption a, int inputType, int assumptionIndex, boolean currentAssumption) {
		String toReturn = "";

		String word;
		// MultiClash keeps one word per choice. Other types share a single word.
		if(inputType == TYPE_MULTICLASH) {
			word = a.getWords()[assumptionIndex];			
		} else {
			word = a.getWord();
		}

		String desc;
		// An index beyond the descriptions yields an empty description instead of an exception.
		if(a.getDescriptions().length > assumptionIndex) {
			desc = a.getDescriptions()[assumptionIndex];
		} else {
			desc = "";
		}

		switch(inputType) {
		case TYPE_CLASH:
		case TYPE_MORTALITYYEARDOB:
		case TYPE_DNAORSTRING:
			if(currentAssumption) {
				toReturn = "Assuming \"" + word + "\" is " + desc;
			} else {
				toReturn = "Use " + desc + " instead";
			}
			break;

		case TYPE_MULTICLASH:
			if(currentAssumption) {
				//handle cases when there is no description or
				//the word to assume is "the input"
				if(word.equals("the input")) {
					toReturn = "Assuming " + word + " refers to " + desc;
				} else {
					toReturn = "Assuming \"" + word + "\" refers to " + desc;
				}
			} else {
				if(word.equals("the input") ||
						word.equals("")) {
					toReturn = "Use the input as " + desc;
				} else {
					toReturn = " Use \"" + word + "\" as " + desc;
				}
			}
			break;
		case TYPE_UNIT:
			if(currentAssumption) {
				toReturn = "Assuming " + desc + " for \"" + word + "\"";
			} else {
				toReturn = "Use " + desc + " instead";
			}
			break;
		case TYPE_I:
		case TYPE_DATEORDER:
		case TYPE_TIMEAMORPM:
		case TYPE_ANGLEUNIT:
		case TYPE_SUBCATEGORY:
		case TYPE_ATTRIBUTE:
		case TYPE_FORMULASELECT:
		case TYPE_FORMULAVARIABLEOPTION:
		case TYPE_LISTORTIMES:
		case TYPE_UNKNOWN:
			if(currentAssumption) {
				toReturn = "Assuming " + desc;
			} else {
				toReturn = "Use " + desc + " instead";
			}
			break;
		case TYPE_NUMBERBASE:
		case TYPE_FUNCTION:
			if(currentAssumption) {
				toReturn = "Assuming \"" + word + "\" is " + desc;
			} else {
				toReturn = "Use " + desc + " instead";
			}
			break;

		case TYPE_FORMULASOLVE:
			toReturn = "Calculate " + desc;
			break;

		case TYPE_FORMULAVARIABLEINCLUDE:
			toReturn = "Also include " + desc;
			break;

		case TYPE_FORMULAVARIABLE:
			toReturn = desc;
			break;

		case TYPE_LISTORNUMBER:
		case TYPE_MIXEDFRACTION:
			if(currentAssumption) {
				toReturn = "Assuming " + word + " is a " + desc;
			} else {
				toReturn = word + " as a " + desc;
			}
			break;

		case TYPE_COORDINATESYSTEM:
		case TYPE_TIDESTATION:
			if(currentAssumption) {
				toReturn = "Using " + desc;
			} else {
				toReturn = "Use " + desc + " instead";
			}
			break;

		case TYPE_DIAGRAM:
			toReturn = "diagram";
			break;

		// Any type without a case here produces an empty string.
		default:
			toReturn = "";
			break;
		}

		return toReturn;
	}

	/**
	 * Matching is exact and case-sensitive. Any other string maps to TYPE_UNKNOWN.
	 */
	public static int assumptionTypeToTypeCode(String type) {
		if(type.equals("Clash")) return TYPE_CLASH;
		if(type.equals("MultiClash")) return TYPE_MULTICLASH;
		if(type.equals("Unit")) return TYPE_UNIT;
		if(type.equals("AngleUnit")) return TYPE_ANGLEUNIT;
		if(type.equals("Function")) return TYPE_FUNCTION;
		if(type.equals("SubCategory")) return TYPE_SUBCATEGORY;
		if(type.equals("Attribute")) return TYPE_ATTRIBUTE;

		if(type.equals("FormulaSelect")) return TYPE_FORMULASELECT;
		if(type.equals("FormulaSolve")) return TYPE_FORMULASOLVE;
		if(type.equals("FormulaVariable")) return TYPE_FORMULAVARIABLE;
		if(type.equals("FormulaVariableOption")) return TYPE_FORMULAVARIABLEOPTION;
		if(type.equals("FormulaVariableInclude")) return TYPE_FORMULAVARIABLEINCLUDE;

		if(type.equals("TimeAMOrPM")) return TYPE_TIMEAMORPM;
		if(type.equals("DateOrder")) return TYPE_DATEORDER;
		if(type.equals("ListOrTimes")) return TYPE_LISTORTIMES;
		if(type.equals("ListOrNumber")) return TYPE_LISTORNUMBER;		
		if(type.equals("CoordinateSystem")) return TYPE_COORDINATESYSTEM;
		if(type.equals("I")) return TYPE_I;
		if(type.equals("NumberBase")) return TYPE_NUMBERBASE;
		if(type.equals("MixedFraction")) return TYPE_MIXEDFRACTION;
		if(type.equals("MortalityYearDOB")) return TYPE_MORTALITYYEARDOB;
		if(type.equals("DNAOrString")) return TYPE_DNAORSTRING;
		if(type.equals("TideStation")) return TYPE_TIDESTATION;
		if(type.equals("Diagram")) return TYPE_DIAGRAM;

		//If type not known
		return TYPE_UNKNOWN;
	}

	public static boolean isFormulaAssumption(int inputType) {
		return (inputType == TYPE_FORMULASELECT ||
				inputType == TYPE_FORMULASOLVE ||
				inputType == TYPE_FORMULAVARIABLE ||
				inputType == TYPE_FORMULAVARIABLEINCLUDE ||
				inputType == TYPE_FORMULAVARIABLEOPTION);
	}

	/**
	 * An empty string is returned as is, since charAt(0) would throw.
	 */
	public static String capitalizeFirstLetter(String string) {
		if(string.length() == 0)
			return string;
		return Character.toUpperCase(string.charAt(0)) + string.substring(1);
	}
}
