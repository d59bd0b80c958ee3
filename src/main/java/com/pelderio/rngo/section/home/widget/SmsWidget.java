/*
 * Home screen widget that counts messages and lets the user step through their senders and hear
 * them read aloud. While resumed it is registered as a SourceCallback with the source registry.
 * loadMessages takes the registry's list into messages, and updateSmsView draws the count and the
 * current sender. The next button advances currentIndex and speaks the body, while the speech
 * button opens a dialog for the current message. Each method that reads or writes messages or
 * currentIndex is synchronized on the widget, and callbacks and session events redraw on the main
 * thread.
 */
package com.pelderio.rngo.section.home.widget;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.ScreenNavigator;
import com.pelderio.rngo.section.common.warning.WarningDialogFragment;
import com.pelderio.rngo.section.dialer.MessageListFragment;
import com.pelderio.rngo.section.messaging.ContactMessage;
import com.pelderio.rngo.section.messaging.Message;
import com.pelderio.rngo.section.messaging.SmsMessage2;
import com.pelderio.rngo.section.messaging.SourceCallback;
import com.pelderio.rngo.section.home.viewmodel.WidgetViewModel;
import com.pelderio.rngo.util.PermissionHelper;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.databinding.FragmentSmsWidgetBinding;

import java.util.ArrayList;
import java.util.List;

public class SmsWidget extends WidgetFragment implements SourceCallback {

    private FragmentSmsWidgetBinding binding;

    private List<Message> messages = new ArrayList<>();

    /**
     * Index into messages of the sender shown in text2; loadMessages resets it to 0 when the list
     * no longer reaches it.
     */
    private int currentIndex = 0;

    /**
     * Falls back from the sender to the SMS address, and then to the short empty string resource
     * when both are missing; messages must hold an entry at currentIndex.
     */
    private synchronized String getCurrentMessageText() {
        String sender = messages.get(currentIndex).getSender();
        if (StringUtils.isNullOrEmpty(sender)) {
            Message m = messages.get(currentIndex);
            if (m instanceof SmsMessage2) {
                sender = ((SmsMessage2)m).getAddress();
            }
        }
        return StringUtils.isNullOrEmpty(sender) ? getActivity().getString(R.string.common_emptystring_short) : sender;
    }

    /**
     * Reports 0 while the fragment is detached, even when messages still holds entries.
     */
    private synchronized int getMessageCount() {
        if (getActivity() == null) {
            return 0;
        }
        if (getContext() == null) {
            return 0;
        }
        return messages.size();
    }

    private synchronized void showNextMessage() {
        int messageCount = getMessageCount();
        updateButtonAlpha();
        // Cycles with wraparound: with 3 messages, index 0 goes to 1, 1 goes to 2, and 2 goes back
        // to 0. With a single message nothing changes.
        if (messageCount >= 2) {
            currentIndex = currentIndex + 1 < messageCount ? currentIndex + 1 : 0;
            binding.text2.setText(getCurrentMessageText());

            String message = messages.get(currentIndex).getBody();
            // The body is spoken only while the service controller is running; the sender text is
            // updated either way.
            if (ServiceLocator.getServiceController().isRunning()) {
                ServiceLocator.getServiceController().speak(message, false);
            }

        } else if (messageCount == 0) {
            // We have no message to read

            // Display no messages
            WarningDialogFragment warningDialogFragment = WarningDialogFragment.newInstanceForId(getContext(), 44);
            getSectionContainer().openDialog(warningDialogFragment);
        }
    }

    private void setupButtonListeners() {
        binding.speechButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMessageDialog();
            }
        });

        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNextMessage();
            }
        });
    }

    /**
     * Returns null for any Message type other than SmsMessage2 or ContactMessage.
     */
    private synchronized WarningDialogFragment createMessageItem() {
        // Builds the dialog for the message at currentIndex; an SMS passes id 43 with its address
        // as the receiver, and a contact message passes -1 with no receiver.
        final Message currentMessage = messages.get(currentIndex);

        String sender = currentMessage.getSender();
        String message = currentMessage.getBody();

        WarningDialogFragment newFragment = null;
        if (currentMessage instanceof SmsMessage2) {
            String receiver = ((SmsMessage2) currentMessage).getAddress();
            newFragment = WarningDialogFragment.newInstanceWithData(43, sender, message, null, null, receiver);
        } else if (currentMessage instanceof ContactMessage) {
            newFragment = WarningDialogFragment.newInstanceWithData(-1, sender, message, null, null, null);
        }

        return newFragment;
    }

    /**
     * Loads the current messages
     */
    private synchronized void loadMessages() {
        messages = ServiceLocator.getSourceRegistry().getMessages();
        // Example: if currentIndex is 4 and the registry now returns 3 messages, the index
        // restarts at 0.
        if (currentIndex >= messages.size()) {
            currentIndex = 0;
        }
    }

    private synchronized void updateSmsView() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Check activity permissions
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            binding.text1.setText(R.string.no_sms_access);
            binding.text2.setText(R.string.common_emptystring);
            return;
        }

        if (getContext() == null) {
            return;
        }

        String messageCount = String.valueOf(getMessageCount());
        // The count is inserted into the localized sms_widget format string.
        binding.text1.setText(StringUtils.formatLocalized(activity.getString(R.string.sms_widget), messageCount));

        // text2 is cleared when the list is empty, because getCurrentMessageText needs an entry at
        // currentIndex.
        if (messages != null && messages.size() > 0) {
            binding.text2.setText(getCurrentMessageText());
        } else {
            binding.text2.setText(R.string.common_emptystring);
        }

        updateButtonAlpha();
    }

    @Override
    protected void onSizeChanged(WidgetViewModel.WidgetSize size) {
        if (size.equals(WidgetViewModel.WidgetSize.SMALL)) {
            binding.widgetDetails.setVisibility(View.GONE);
        } else {
            binding.widgetDetails.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRemoved() {
        // Runs as a SourceCallback; the reload and redraw are posted to the main thread because
        // they touch views.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadMessages();
                updateSmsView();
            }
        });
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onWidgetRefresh() {
        // Both permissions are needed to open the message list; if either is missing, a request
        // tagged OPEN_SMS is made instead.
        if (PermissionHelper.hasAllPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS)) {
            ScreenNavigator navigator = getSectionContainer();
            if (navigator != null) {
                navigator.openScreen(MessageListFragment.newInstance());
            }
        } else {
            PermissionHelper.requestPermissions(getActivity(), PermissionHelper.PermissionRequestTarget.OPEN_SMS, Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS);
        }
    }

    public synchronized void showMessageDialog() {
        WarningDialogFragment newFragment;

        // Check activity permissions
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            newFragment = WarningDialogFragment.newInstanceForId(getContext(), 45);
        } else if (getMessageCount() > 0 && !ServiceLocator.getServiceController().isTtsAvailable()) {
            newFragment = WarningDialogFragment.newInstanceForId(getContext(), 46);
        } else if (getMessageCount() > 0 && !ServiceLocator.getServiceController().isRunning() || getMessageCount() >= 1) {
            newFragment = createMessageItem();
        } else {
            newFragment = WarningDialogFragment.newInstanceForId(getContext(), 44);
        }

        ScreenNavigator navigator = getSectionContainer();
        if (navigator != null) {
            navigator.openDialog(newFragment);
        }
    }

    public synchronized void updateButtonAlpha() {
        // Returns early when no view exists yet or it is already destroyed.
        if (getView() == null) {
            return;
        }

        TintableImageButton btnSpeak = getView().findViewById(R.id.speech_button);
        TintableImageButton btnNext = getView().findViewById(R.id.next_button);

        // Reset to full opacity first
        btnSpeak.setAlpha(1.0f);
        btnNext.setAlpha(1.0f);

        // Check activity permissions
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            btnSpeak.setAlpha(0.49803922f);
            btnNext.setAlpha(0.49803922f);
        }

        // Speech is dimmed when the service controller is stopped or there is no message to read.
        if (!ServiceLocator.getServiceController().isRunning() || getMessageCount() < 1) {
            btnSpeak.setAlpha(0.49803922f);
        }

        // Next is dimmed below two messages, matching showNextMessage, which only advances from
        // two messages up.
        if (getMessageCount() < 2) {
            btnNext.setAlpha(0.49803922f);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sms_widget, container, false);

        // Listeners are attached once each time the view is created, before the view is returned.
        setupButtonListeners();

        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered on pause so registry callbacks stop while the widget is paused; onResume
        // registers again and reloads, since the messages may have changed in the meantime.
        ServiceLocator.getSourceRegistry().unregister(this, getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        ServiceLocator.getSourceRegistry().register(this, getContext());
        loadMessages();
        updateSmsView();
    }

    @Override
    protected void onSessionEvent(SessionEvent sessionEvent, SessionModel model) {
        // Each session event redraws the count and the sender on the main thread.
        super.onSessionEvent(sessionEvent, model);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                updateSmsView();
            }
        });
    }
}
