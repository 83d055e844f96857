/*
 * Builds a themed dialog fragment through chained setters that only record text, listeners and
 * which parts are present; nothing is drawn until the fragment manager calls onCreateDialog. That
 * method inflates one layout and fills and shows only the parts whose flags were set. onStart then
 * dims what lies behind and sizes the window to 90% of the screen width. withContext must come
 * first, because onCreateDialog builds the Dialog on that context, the int overloads read strings
 * through its resources, and showDialog casts it to an AppCompatActivity. Button clicks run the
 * caller's listener and then dismiss, and pausing the host also dismisses.
 */
package com.valvovex.mojisms.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.theme.ThemeManager;

import java.util.ArrayList;

/**
 * Encapsulates a MojiSMS-styed dialog
 */
public class MojiDialog extends DialogFragment {
    /**
     * Presence flags written by the setters and read only in onCreateDialog to decide which views
     * are looked up, filled and made visible.
     */
    private boolean hasTitle, hasMessage, hasContent, hasFirstButton, hasSecondButton, hasThirdButton;
    private String title, message, firstButtonText, secondButtonText, thirdButtonText;
    private View.OnClickListener firstButtonListener, secondButtonListener, thirdButtonListener;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnCancelListener cancelListener;

    /**
     * Both are set only by withContext, so it has to run before onCreateDialog, any int overload
     * or showDialog.
     */
    protected Context context;
    protected Resources resources;

    private MojiTextView titleView;
    private MojiTextView messageView;
    private LinearLayout titleBar;
    private LinearLayout contentContainer;
    private View contentView;
    private LinearLayout buttonBar;
    private MojiTextView firstButton;
    private MojiTextView secondButton;
    private MojiTextView thirdButton;

    private final String TAG = "MojiDialog";

    private int orientation = LinearLayout.HORIZONTAL;

    private ArrayList<String> stringItems = new ArrayList<String>();
    private ArrayList<Long> longItems = new ArrayList<Long>();

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(context);
        Window window = dialog.getWindow();
        // The title feature has to be removed before content is set. The transparent background
        // lets the inflated layout supply the dialog's visible shape instead of the default frame.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawable(new ColorDrawable(0));

        View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.dr, null);

        // The title bar holds both title and message, so it is shown when either was set. For
        // example, a message-only dialog shows the bar and leaves the title view untouched.
        if(hasTitle || hasMessage) {
            titleBar = (LinearLayout) dialogLayout.findViewById(R.id.e9);
            titleBar.setVisibility(View.VISIBLE);
        }

        if(hasTitle) {
            titleView = (MojiTextView) dialogLayout.findViewById(R.id.e8);
            // The tint uses the accent color at build time, so a theme change appears on the next
            // dialog built, not on one already open.
            titleView.getBackground().setColorFilter(ThemeManager.getInstance().getAccentColor(), PorterDuff.Mode.SRC_ATOP);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);

            Log.d(TAG, "title enabled");
        }

        if(hasMessage) {
            messageView = (MojiTextView) dialogLayout.findViewById(R.id.pc);
            messageView.setVisibility(View.VISIBLE);

            messageView.setText(message);
        }

        if(hasContent) {
            contentContainer = (LinearLayout) dialogLayout.findViewById(R.id.ed);
            contentContainer.setVisibility(View.VISIBLE);

            // A ListView scrolls on its own and goes in directly. Any other content is wrapped in
            // a new ScrollView so that long content stays reachable.
            if(contentView instanceof ListView) {
                contentContainer.addView(contentView);
            } else {
                ScrollView scrollView = new ScrollView(context);
                scrollView.addView(contentView);
                contentContainer.addView(scrollView);
            }
        }

        if(hasFirstButton || hasThirdButton) {
            buttonBar = (LinearLayout) dialogLayout.findViewById(R.id.e3);
            buttonBar.setVisibility(View.VISIBLE);
            buttonBar.setOrientation(orientation);
        }

        if(hasFirstButton) {
            firstButton = (MojiTextView) dialogLayout.findViewById(R.id.pg);
            firstButton.setVisibility(View.VISIBLE);
            firstButton.setText(firstButtonText);
            firstButton.setOnClickListener(firstButtonListener);
        }

        if(hasSecondButton) {
            secondButton = (MojiTextView) dialogLayout.findViewById(R.id.pd);
            secondButton.setVisibility(View.VISIBLE);
            secondButton.setText(secondButtonText);
            secondButton.setOnClickListener(secondButtonListener);
        }

        if(hasThirdButton) {
            thirdButton = (MojiTextView) dialogLayout.findViewById(R.id.pf);
            thirdButton.setVisibility(View.VISIBLE);
            thirdButton.setText(thirdButtonText);
            thirdButton.setOnClickListener(thirdButtonListener);
        }

        dialog.setContentView(dialogLayout);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // FLAG_DIM_BEHIND must be set for dimAmount to take effect. At 0.33 the activity behind is
        // darkened by a third.
        windowParams.dimAmount = 0.33f;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowParams);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The width is 90% of the display width, truncated to an int, so 1080 pixels gives 972.
        // The height follows the content.
        window.setLayout((int) (displayMetrics.widthPixels*0.90), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns this, so it can open a chain such as withContext(ctx).setTitle(...).showDialog().
     */
    public MojiDialog withContext(Context context) {
        this.context = context;
        this.resources = context.getResources();

        return this;
    }

    public MojiDialog setTitle(int resId) {
        return setTitle(resources.getString(resId));
    }

    public MojiDialog setTitle(String title) {
        hasTitle = true;
        this.title = title;

       return this;
    }

    public MojiDialog setMessage(int resId) {
        return setMessage(resources.getString(resId));
    }

    public MojiDialog setMessage(String title) {
        hasMessage = true;
        this.message = title;

       return this;
    }

    /**
     * Maps straight to setCancelable, so false blocks both back-press and outside-touch dismissal.
     * Button clicks still dismiss.
     */
    public MojiDialog setDismissable(boolean isDismissable) {
        setCancelable(isDismissable);

        return this;
    }

    /**
     * The view is added to a container when the dialog is built, so it must not already have a
     * parent at that point.
     */
    public MojiDialog setContent(View customView) {
        hasContent = true;
        this.contentView = customView;

        return this;
    }

    public MojiDialog setFirstButton(int textResId, final View.OnClickListener listener) {
        return setFirstButton(resources.getString(textResId), listener);
    }

    public MojiDialog setFirstButton(String text, final View.OnClickListener listener) {
        hasFirstButton = true;
        this.firstButtonText = text;

        // The wrapper dismisses after the caller's listener returns, so the listener runs while
        // the dialog is still showing and cannot keep it open. A null listener just dismisses.
        firstButtonListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.onClick(view);
                }

                dismiss();
            }
        };

        return this;
    }

    public MojiDialog setThirdButton(int textResId, final View.OnClickListener listener) {
        return setThirdButton(resources.getString(textResId), listener);
    }

    public MojiDialog setThirdButton(String text, final View.OnClickListener listener) {
        hasThirdButton = true;
        this.thirdButtonText = text;

        thirdButtonListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view);
                }

                dismiss();
            }
        };

        return this;
    }

    public MojiDialog setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public MojiDialog setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(dismissListener != null) dismissListener.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A cancel, such as a back press, is followed by a dismiss, so a caller with both
        // listeners gets both callbacks.
        if(cancelListener != null) cancelListener.onCancel(dialog);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause means the dialog never outlives the host going to the background or
        // being recreated. The dismiss listener fires in that case too.
        dismiss();
    }

    public void showDialog() {
        try {
            // Shows with a null tag and drops any IllegalStateException. If the fragment manager
            // refuses the transaction, the dialog is simply not shown and no error reaches the
            // caller.
            super.show(((AppCompatActivity) context).getFragmentManager(), null);
        } catch(IllegalStateException e) {}
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
