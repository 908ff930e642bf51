/*
 * Holds the process-wide state of the gift dialog: the selected gift, the quantity to send, and
 * listeners told of changes. select toggles: choosing the selected gift again deselects it, and
 * any other gift is broadcast to every listener. Each select call resets the quantity to 1.
 * increment and decrement change the quantity, or report a limit through CountListener instead.
 */
package com.pelmevex.app167925.wedgit.dialog.gift;

import android.util.SparseArray;

import com.pelmevex.app167925.entity.gift.GiftDialogEntity;

public class GiftSelectionManager {

    private static GiftSelectionManager instance;

    public static final GiftDialogEntity NO_GIFT = null;

    private GiftDialogEntity selectedGift;
    private SparseArray<SelectionListener> selectionListeners = new SparseArray<>();
    private CountListener countListener;

    private int count = 1;

    public interface SelectionListener {
        void onSelected(GiftDialogEntity entity);

        void onDeselected();
    }

    public interface CountListener {
        void onBoundary();

        void onCountChanged(int count);
    }

    public static GiftSelectionManager getInstance() {
        if (instance == null) {
            synchronized (GiftSelectionManager.class) {
                if (instance == null) {
                    instance = new GiftSelectionManager();
                }
            }
        }

        return instance;
    }

    public void select(GiftDialogEntity entity) {
        if (entity == null) {
            return;
        }

        // Listeners run before selectedGift is updated, so getSelectedGift inside a callback still
        // returns the previous gift.
        if (entity.equals(selectedGift)) {
            for (int i = 0; i < selectionListeners.size(); i++) {
                selectionListeners.get(selectionListeners.keyAt(i)).onDeselected();
            }
            selectedGift = NO_GIFT;
        } else {
            for (int i = 0; i < selectionListeners.size(); i++) {
                selectionListeners.get(selectionListeners.keyAt(i)).onSelected(entity);
            }
            selectedGift = entity;
        }

        setCount(1);
    }

    public GiftDialogEntity getSelectedGift() {
        return selectedGift;
    }

    public void increment() {
        // Only a negative count, which setCount can produce, hits the boundary here. Otherwise a
        // count of 3 becomes 4 and onCountChanged(4) fires.
        if (count >= 0) {
            setCount(++count);
        } else {
            if (countListener != null) {
                countListener.onBoundary();
            }
        }
    }

    public void decrement() {
        // The lower limit is 1: at 1 the count stays and onBoundary fires.
        if (count > 1) {
            setCount(--count);
        } else {
            if (countListener != null) {
                countListener.onBoundary();
            }
        }
    }

    public void setCount(int count) {
        this.count = count;
        if (countListener != null) {
            countListener.onCountChanged(this.count);
        }
    }

    public int getCount() {
        return count;
    }

    public void addListener(int id, SelectionListener listener) {
        selectionListeners.put(id, listener);
    }

    public void setCountListener(CountListener countListener) {
        this.countListener = countListener;
    }

    /**
     * Clears the listeners without notifying them and keeps the count listener.
     */
    public void reset() {
        selectedGift = null;
        count = 1;
        selectionListeners.clear();
    }
}
