/*
 * Lists saved payment cards, showing each card's bank and the last four digits of its number. The
 * adapter is the click listener for every card container. It forwards the clicked view's tag, cast
 * to PayCard, to a CardClickListener, and bindCard stores the bound card as the item view's tag.
 * setCards replaces the list and addCards appends to it.
 */
package love.yipai.yp.ui.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.entity.PayCard;

public class PayCardAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private List<PayCard> cards;

    /**
     * Null until setListener is called. Clicks are dropped while it is null.
     */
    private CardClickListener listener = null;

    public PayCardAdapter(Context context) {
        this.context = context;
        this.cards = new ArrayList<>();
    }

    public void setListener(CardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCard((PayCardViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardViewHolder(parent, viewType);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onCardClick(view, (PayCard) (view.getTag()));
        }
    }


    /**
     * The click listener is attached here, once per holder, rather than on every bind.
     */
    public PayCardViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.pay_card_item, parent, false);
        PayCardViewHolder holder = new PayCardViewHolder(itemView);
        holder.cardContainer.setOnClickListener(this);

        return holder;
    }

    public void bindCard(PayCardViewHolder holder, int position) {
        PayCard card = cards.get(position);

        holder.bankNameView.setText(card.getBank());
        String cardNo = card.getCardNo();
        // The card number must have at least four characters, or substring throws. Example:
        // "12345678" yields "5678", which the card_no format string then wraps.
        holder.cardNoView.setText(String.format(context.getString(R.string.card_no), cardNo.substring(cardNo.length() - 4)));

        holder.itemView.setTag(card);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * clear() sends no notification. For a non-null list, addCards then sees an old size of 0 and
     * refreshes the whole list.
     */
    public void setCards(List<PayCard> cards) {
        this.cards.clear();
        addCards(cards);
    }

    /**
     * Example: with 2 cards shown and 3 added, rows 2 to 4 are announced as inserted. Starting
     * from an empty list, the whole list is refreshed instead. Null is ignored.
     */
    public void addCards(List<PayCard> cards) {
        if (cards != null) {
            int oldSize = this.cards.size();
            this.cards.addAll(cards);

            if (oldSize > 0 && this.cards.size() > 0) {
                notifyItemRangeInserted(oldSize, cards.size());
            } else {
                notifyDataSetChanged();
            }
        }
    }

    class PayCardViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout cardContainer;
        private final TextView bankNameView;
        private final TextView cardNoView;

        public PayCardViewHolder(View itemView) {
            super(itemView);
            cardContainer = (LinearLayout) itemView.findViewById(R.id.pay_card);
            bankNameView = (TextView) itemView.findViewById(R.id.bank_name);
            cardNoView = (TextView) itemView.findViewById(R.id.card_no);
        }
    }

    public interface CardClickListener {
        void onCardClick(View view, PayCard card);
    }


}
