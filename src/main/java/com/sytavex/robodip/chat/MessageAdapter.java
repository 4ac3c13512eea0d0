package com.sytavex.robodip.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytavex.robodip.R;

import java.util.List;

/**
 * One row per MessageObj. The icon id is the view type: 1 is the user's own line (message_user,
 * on the right), anything else is the bot's line (message_bot, on the left).
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {

	private List<MessageObj> messages;

	public MessageAdapter(List<MessageObj> messages) {

		// The list is kept, not copied, so rows change only when the caller edits this list and
		// notifies the adapter.
		this.messages = messages;
	}

	@Override
	public int getItemViewType(int position) {

		return messages.get(position).getIconId();
	}

	@Override
	public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// Only icon id 1 gives the user's layout; any other id, including 0, falls to the bot's
		// layout.
		int layout = viewType == 1 ? R.layout.message_user : R.layout.message_bot;
		// attachToRoot is false because RecyclerView attaches the row itself; parent still
		// supplies the row's layout params.
		return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
	}

	@Override
	public void onBindViewHolder(MessageHolder holder, int position) {

		holder.mesaj.setText(messages.get(position).getMessage());
	}

	@Override
	public int getItemCount() {

		return messages.size();
	}

	static class MessageHolder extends RecyclerView.ViewHolder {

		TextView mesaj;

		MessageHolder(View row) {
			super(row);
			mesaj = (TextView) row.findViewById(R.id.mesaj);
		}
	}
}
