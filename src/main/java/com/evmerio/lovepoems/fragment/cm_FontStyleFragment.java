/*
 * Lets the user pick regular, bold, italic or bold-italic for a message view owned by the
 * activity, and edit that message in place. The chosen style lives in the static
 * cm_CustomFeature.selectedStyle: each style button writes it and then calls fontStyle, which
 * applies the typeface and highlights the matching button. Editing swaps visibility between the
 * activity's static TextView and EditText: the edit button copies the message into the field and
 * raises the keyboard, and the check button hides the keyboard and writes the last watched text
 * back. A horizontal RecyclerView lists font asset paths through cm_FontStyleListAdapter, which is
 * handed the same message view.
 */
package com.evmerio.lovepoems.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerio.lovepoems.R;
import com.evmerio.lovepoems.activity.cm_CustomActivity;
import com.evmerio.lovepoems.adapters.cm_FontStyleListAdapter;
import com.evmerio.lovepoems.cm_CustomFeature;

public class cm_FontStyleFragment extends Fragment {

    /**
     * Cached in onCreate and later used for drawables and the input method service, so it is only
     * valid while the fragment is attached.
     */
    Context mContext;
    ImageView check_Text;
    EditText editMessageTextview;
    TextView messageTextView;
    cm_FontStyleListAdapter cmFontStyleListAdapter;
    Button regularText, boldText, italicText, bold_itlaicText, edit_Text;
    /**
     * Text of the edit field after its latest change. It stays null until the watcher first fires,
     * and the check button then leaves the message unchanged.
     */
    String changedtxt;
    /**
     * Kept in a field so onDestroyView can remove exactly this listener from the activity's edit
     * field.
     */
    TextWatcher messageWatcher;
    /**
     * Asset-relative font paths passed to the list adapter; the array order is the order shown in
     * the list.
     */
    String[] styleList = {"fonts/custom_fonts/Allura-Regular.ttf","fonts/custom_fonts/ArchitectsDaughter.ttf",
            "fonts/custom_fonts/BubblegumSans-Regular.ttf","fonts/custom_fonts/Calligraffitti-Regular.ttf",
            "fonts/custom_fonts/Cookie-Regular.ttf","fonts/custom_fonts/Courgette-Regular.ttf"
            ,"fonts/custom_fonts/DancingScript-Regular.ttf","fonts/custom_fonts/Dynalight-Regular.ttf"
            ,"fonts/custom_fonts/GreatVibes-Regular.ttf","fonts/custom_fonts/JosefinSans-Regular.ttf"
            ,"fonts/custom_fonts/JosefinSlab-Regular.ttf","fonts/custom_fonts/Lobster-Regular.ttf"
            ,"fonts/custom_fonts/Neucha.ttf","fonts/custom_fonts/OpenSansCondensed-Light.ttf"
            ,"fonts/custom_fonts/Quicksand-Regular.ttf","fonts/custom_fonts/RobotoSlab-Regular.ttf"
            ,"fonts/custom_fonts/Rochester-Regular.ttf","fonts/custom_fonts/ShadowsIntoLight.ttf"
    };

    /**
     * The arguments bundle is empty and nothing in this class reads it.
     */
    public static cm_FontStyleFragment newInstance() {
        Bundle args = new Bundle();

        cm_FontStyleFragment fragment = new cm_FontStyleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cm_fragment_fontstyle, container, false);

        // Both message views are static fields of cm_CustomActivity, so they must already be set
        // before this view is inflated.
        messageTextView = cm_CustomActivity.messageTextView;
        editMessageTextview = cm_CustomActivity.editMessagesTextview;
        check_Text = view.findViewById(R.id.check_text);
        regularText = view.findViewById(R.id.regular_text);
        boldText = view.findViewById(R.id.bold_text);
        italicText = view.findViewById(R.id.italic_text);
        bold_itlaicText = view.findViewById(R.id.bold_italic_text);
        edit_Text = view.findViewById(R.id.editmessage);


        // Applies the style stored from an earlier choice right away, so the typeface and button
        // highlight match it when the view is rebuilt.
        fontStyle();
        boldText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cm_CustomFeature.selectedStyle = "bold";
                fontStyle();

            }
        });
        italicText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cm_CustomFeature.selectedStyle = "italic";
                fontStyle();

            }
        });

        regularText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("regular text button", "onClick: click" );
                cm_CustomFeature.selectedStyle = "regular";
                fontStyle();
            }
        });
        bold_itlaicText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cm_CustomFeature.selectedStyle = "bold_italic";
                fontStyle();

            }
        });

        // The watcher is stored in messageWatcher in the same expression that registers it, so the
        // identical instance can be unregistered later.
        editMessageTextview.addTextChangedListener(messageWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("ONtext changed " + (new String(s.toString())));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                System.out.println("beforeTextChanged " + (new String(s.toString())));
            }

            @Override
            public void afterTextChanged(Editable s) {
                System.out.println("afterTextChanged " + (new String(s.toString())));
                // Only afterTextChanged records the text; the other two callbacks just print it.
                changedtxt = s.toString();
            }
        });

        edit_Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("edit text button", "onClick: click" );

                messageTextView.setVisibility(View.INVISIBLE);
                editMessageTextview.setVisibility(View.VISIBLE);

                // setText also fires the watcher, so changedtxt holds the copied message even if
                // the user types nothing. The selection then puts the cursor after the last
                // character.
                editMessageTextview.setText(messageTextView.getText());
                editMessageTextview.setSelection(messageTextView.getText().length());
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // SHOW_FORCED asks for the keyboard even though the field was not focused by a
                    // touch.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });

        check_Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Text check", "onClick: click" );

                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // isShown is true only if the field and all its ancestors are visible; when the
                // field is already hidden, a tap on the check only closes the keyboard.
                if (editMessageTextview.isShown()) {
                    editMessageTextview.setVisibility(View.INVISIBLE);
                    messageTextView.setVisibility(View.VISIBLE);
                    // An empty edit is ignored: if the user clears all the text and confirms, the
                    // previous message stays.
                    if (changedtxt != null && !changedtxt.isEmpty()) {
                        messageTextView.setText(changedtxt);
                    }

                }
            }
        });

        // The adapter gets the style string as it stands now; later button taps reassign the
        // static field but not this argument.
        cmFontStyleListAdapter = new cm_FontStyleListAdapter(mContext, styleList,messageTextView,cm_CustomFeature.selectedStyle);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView recyclerView = view.findViewById(R.id.fontStyleReycler);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(cmFontStyleListAdapter);

        return view;
    }

    /** The edit field belongs to the activity, so this view's watcher leaves it with the view. */
    @Override
    public void onDestroyView() {
        // The listener is removed before the superclass tears down the view, because the edit
        // field outlives this fragment's view.
        editMessageTextview.removeTextChangedListener(messageWatcher);
        super.onDestroyView();
    }


    /**
     * Switches on the string in cm_CustomFeature.selectedStyle, which must be non-null because a
     * String switch dereferences it. Each named case sets the typeface and gives its own button
     * the rounded_button_color drawable and the other three rounded_button. Any other value resets
     * all four buttons to rounded_button and leaves the typeface unchanged.
     */
    public void fontStyle(){
        switch (cm_CustomFeature.selectedStyle){
            case "regular":
                // Creating a NORMAL variant first removes bold or italic from the current face, so
                // going from bold back to regular gives upright text in the same family.
                messageTextView.setTypeface(Typeface.create(messageTextView.getTypeface(), Typeface.NORMAL  ), Typeface.NORMAL);
                Drawable redBorder = mContext.getResources().getDrawable(R.drawable.rounded_button_color);
                Drawable defColor = mContext.getResources().getDrawable(R.drawable.rounded_button);

                regularText.setBackground(redBorder);
                boldText.setBackground(defColor);
                italicText.setBackground(defColor);
                bold_itlaicText.setBackground(defColor);
                return;
            case "bold":
                // The style is applied on top of the current typeface, so a font picked from the
                // list keeps its family when it becomes bold.
                messageTextView.setTypeface(messageTextView.getTypeface(), Typeface.BOLD);
                Drawable redBorder2 = mContext.getResources().getDrawable(R.drawable.rounded_button_color);
                Drawable defColor2 = mContext.getResources().getDrawable(R.drawable.rounded_button);

                boldText.setBackground(redBorder2);
                regularText.setBackground(defColor2);
                italicText.setBackground(defColor2);
                bold_itlaicText.setBackground(defColor2);
                return;
            case "italic":
                messageTextView.setTypeface(messageTextView.getTypeface(), Typeface.ITALIC);
                Drawable redBorder3 = mContext.getResources().getDrawable(R.drawable.rounded_button_color);
                Drawable defColor3 = mContext.getResources().getDrawable(R.drawable.rounded_button);

                italicText.setBackground(redBorder3);
                boldText.setBackground(defColor3);
                regularText.setBackground(defColor3);
                bold_itlaicText.setBackground(defColor3);
                return;
            case "bold_italic":
                messageTextView.setTypeface(messageTextView.getTypeface(), Typeface.BOLD_ITALIC);
                Drawable redBorder4 = mContext.getResources().getDrawable(R.drawable.rounded_button_color);
                Drawable defColor4 = mContext.getResources().getDrawable(R.drawable.rounded_button);

                bold_itlaicText.setBackground(redBorder4);
                boldText.setBackground(defColor4);
                italicText.setBackground(defColor4);
                regularText.setBackground(defColor4);
                return;
            default:
                Drawable defColor5 = mContext.getResources().getDrawable(R.drawable.rounded_button);

                boldText.setBackground(defColor5);
                regularText.setBackground(defColor5);
                italicText.setBackground(defColor5);
                bold_itlaicText.setBackground(defColor5);
                return;
        }
    }
}
