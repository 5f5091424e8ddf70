/*
 * A dialog with two buttons that share this app's store link, built from R.string.link_store plus
 * the package name. The first button passes link content to the share dialog MainActivity holds.
 * The second opens a tweet-compose URL with ACTION_VIEW through
 * MainActivity.startActivityForResult, using MainActivity's request code. Both buttons close the
 * dialog after starting the share.
 */
package com.dallevio.apps.utilities.clashroyale.tournaments.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.facebook.share.model.ShareLinkContent;
import com.dallevio.apps.utilities.clashroyale.tournaments.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournaments.R;

/**
 * Shares the app on Facebook or Twitter. Both are started from MainActivity, so their results
 * reach its onActivityResult, which grants the share reward.
 */
public class ShareDialogFragment extends DialogFragment {

    public static ShareDialogFragment newInstance() {
        return new ShareDialogFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        // The dialog must be hosted by MainActivity; otherwise this cast throws.
        final MainActivity activity = (MainActivity) requireActivity();
        final String appLink = getString(R.string.link_store) + activity.getPackageName();
        view.findViewById(R.id.btnShareFacebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share dialog belongs to the activity, so its result still reaches the
                // activity after dismiss closes this fragment.
                activity.getShareDialog().show(new ShareLinkContent.Builder().setContentUrl(Uri.parse(appLink)).build());
                dismiss();
            }
        });
        view.findViewById(R.id.btnShareTwitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share text and the link are encoded together as one value appended to the
                // tweet prefix; for example, a space in share_text becomes %20.
                Uri tweet = Uri.parse(getString(R.string.link_tweet) + Uri.encode(getString(R.string.share_text) + appLink));
                // It is started on the activity rather than the fragment, so the request code
                // reaches MainActivity.onActivityResult unchanged.
                activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, tweet), activity.getTweetComposerRequestCode());
                dismiss();
            }
        });
        return view;
    }
}
