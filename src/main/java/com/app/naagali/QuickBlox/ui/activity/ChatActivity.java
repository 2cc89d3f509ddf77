/*
 * Shows one QuickBlox chat dialog passed in the intent. onCreate loads the dialog's stored
 * messages over REST, listens for live ones through the chat service, and sends typed text. Every
 * path ends in the shared messages list, which MessagesAdapter reads directly, so each change to
 * the list is followed by an adapter notification and a scroll to the last row. The listener is
 * added in onCreate and removed in onDestroy.
 */
package com.app.naagali.QuickBlox.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.R;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

import java.util.ArrayList;
import java.util.List;

/**
 * One chat dialog: its messages, a box to send new ones, and the ones the other user sends while
 * the screen is open. The user must be logged in to chat before it opens.
 */
public class ChatActivity extends LocalizationActivity {
    /**
     * Intent keys written by startForResult and read back in onCreate, so both sides must use the
     * same names.
     */
    private static final String EXTRA_DIALOG = "qb_dialog";
    private static final String EXTRA_RECIPIENT_ID = "recipient_id";

    private QBChatDialog dialog;
    /**
     * Owned by the activity and handed to the adapter as the same instance, so adding here is what
     * the list shows once the adapter is notified.
     */
    private final List<QBChatMessage> messages = new ArrayList<>();
    private MessagesAdapter adapter;
    private RecyclerView rv_chat_messages;
    private EditText et_chat_message;
    /**
     * The chat service reports messages of every dialog, and only those whose id matches this
     * screen's dialog are shown. The listener reads dialog, so it must not fire before onCreate
     * sets it.
     */
    private final QBChatDialogMessageListener messageListener = (dialogId, message, senderId) -> {
        if (dialogId.equals(dialog.getDialogId())) {
            showMessage(message);
        }
    };

    /**
     * Both values travel as serializable extras, and the recipient id decides which side each
     * message is drawn on.
     */
    public static void startForResult(Activity activity, int requestCode, QBChatDialog dialog, Integer recipientId) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra(EXTRA_DIALOG, dialog);
        intent.putExtra(EXTRA_RECIPIENT_ID, recipientId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        dialog = (QBChatDialog) getIntent().getSerializableExtra(EXTRA_DIALOG);
        adapter = new MessagesAdapter(messages, (Integer) getIntent().getSerializableExtra(EXTRA_RECIPIENT_ID));
        findViewById(R.id.img_nav_chat).setOnClickListener(v -> onBackPressed());
        rv_chat_messages = findViewById(R.id.rv_chat_messages);
        rv_chat_messages.setLayoutManager(new LinearLayoutManager(this));
        rv_chat_messages.setAdapter(adapter);
        et_chat_message = findViewById(R.id.et_chat_message);
        findViewById(R.id.btn_chat_send).setOnClickListener(v -> sendMessage());
        // Registered only after the views and adapter exist, since showMessage touches both.
        QBChatService.getInstance().addMessageListener(messageListener);
        loadMessages();
    }

    @Override
    protected void onDestroy() {
        // Without removal the service would keep this listener, and with it the finished activity,
        // and keep calling showMessage on it.
        QBChatService.getInstance().removeMessageListener(messageListener);
        super.onDestroy();
    }

    private void loadMessages() {
        show_loader();
        QBRestChatService.getDialogMessages(dialog).performAsync(new QBEntityCallback<ArrayList<QBChatMessage>>() {
            @Override
            public void onSuccess(ArrayList<QBChatMessage> result, Bundle bundle) {
                hide_loader();
                // Inserted at the front so live messages that arrived during the request stay
                // after the history; for example, 2 live and 10 loaded give history at 0 to 9 and
                // live at 10 and 11.
                messages.addAll(0, result);
                adapter.notifyDataSetChanged();
                rv_chat_messages.scrollToPosition(messages.size() - 1);
            }

            @Override
            public void onError(QBResponseException e) {
                hide_loader();
                showShortMessage(getString(R.string.select_users_get_dialog_error));
            }
        });
    }

    private void sendMessage() {
        // Trimmed, so text of only spaces counts as empty and sends nothing.
        String text = et_chat_message.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        final QBChatMessage message = new QBChatMessage();
        message.setBody(text);
        QBChatService.getInstance().sendMessage(dialog, message, new QBEntityCallback<Void>() {
            @Override
            public void onSuccess(Void result, Bundle bundle) {
                // The box is cleared and the message listed only after the service confirms it; on
                // failure the typed text stays for another try.
                et_chat_message.setText("");
                showMessage(message);
            }

            @Override
            public void onError(QBResponseException e) {
                showShortMessage("Message not sent: " + e.getMessage());
            }
        });
    }

    private void showMessage(QBChatMessage message) {
        // Appends at the end and notifies just that row, then scrolls so the newest message is
        // visible.
        messages.add(message);
        adapter.notifyItemInserted(messages.size() - 1);
        rv_chat_messages.scrollToPosition(messages.size() - 1);
    }

    /** One line a message: the recipient's on the left, the user's own on the right. */
    static class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.ViewHolder> {
        private final List<QBChatMessage> messages;
        private final Integer recipientId;

        MessagesAdapter(List<QBChatMessage> messages, Integer recipientId) {
            this.messages = messages;
            this.recipientId = recipientId;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            QBChatMessage message = messages.get(position);
            holder.text.setText(message.getBody());
            // Messages from recipientId align to the start, and all others, the user's own
            // included, align to the end.
            holder.text.setGravity(message.getSenderId().equals(recipientId) ? Gravity.START : Gravity.END);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView text;

            ViewHolder(View itemView) {
                super(itemView);
                text = itemView.findViewById(android.R.id.text1);
            }
        }
    }
}
