/*
 * Runs one get-or-create-conversation request for a lease holder and passes its outcome to a
 * ContactOperationCallback. startGetOrCreate issues the request only when the reference's name
 * passes matches and nothing is pending. The action then calls one of the two listener methods.
 * Each checks that the action is the stored one, notifies the callback if the name still matches
 * and the callback is still set, and clears pendingAction. onRelease drops the callback and
 * unregisters any pending action, so a later result reaches no callback.
 */
package com.valvovex.mojisms.datamodel.data;

import com.valvovex.mojisms.datamodel.action.Action;
import com.valvovex.mojisms.datamodel.lease.Reference;
import com.valvovex.mojisms.util.Logger2;
import com.valvovex.mojisms.util.Preconditions;

public class ConversationCreator extends com.valvovex.mojisms.datamodel.lease.Lease implements com.valvovex.mojisms.datamodel.action.GetOrCreateConversationAction.RecipientActionListener {

    /**
     * Handle of the request in flight; it is set by startGetOrCreate and cleared by a result or by
     * release, and while it is set a second start is refused.
     */
    private com.valvovex.mojisms.datamodel.action.GetOrCreateConversationAction.RecipientActionHandle pendingAction;
    private ContactOperationCallback listener;

    public ConversationCreator(ContactOperationCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onRelease() {
        this.listener = null;
        if (pendingAction != null) {
            pendingAction.unregister();
        }
        pendingAction = null;
    }

    public void startGetOrCreate(Reference<ConversationCreator> ref, String[] rcsIds) {
        String name = ref.getName();
        // A call with a non-matching name, or one made while a request is still pending, does
        // nothing and reports nothing to the callback.
        if (matches(name) && pendingAction == null) {
            // 发起获取或创建会话的请求
            pendingAction = com.valvovex.mojisms.datamodel.action.GetOrCreateConversationAction.getOrCreateConversation(rcsIds, name, this);
        }
    }

    @Override
    public void onGetOrCreateConversationSucceeded(Action action, Object data, String result) {
        // The state checks require that the reporting action is the stored handle and that a
        // non-null result came with it.
        Preconditions.checkState(action == pendingAction);
        Preconditions.checkState(result != null);
        // 确认绑定仍然有效
        String name = (String) data;
        if (matches(name) && listener != null) {
            listener.onGetOrCreateSucceeded(result);
        }
        pendingAction = null;
    }

    @Override
    public void onGetOrCreateConversationFailed(Action action, Object data) {
        Preconditions.checkState(action == pendingAction);
        // 确认绑定仍然有效
        String name = (String) data;
        if (matches(name) && listener != null) {
            listener.onGetOrCreateFailed();
        }
        // The failure is logged even when the callback is gone or the name no longer matches.
        Logger2.error("MojiApp", "onGetOrCreateConversationFailed");
        pendingAction = null;
    }

    /**
     * 当获取/创建会话过程结束时，调用回调方法通知
     */
    public interface ContactOperationCallback {
        void onGetOrCreateSucceeded(String id); // 创建/获取 会话完成

        void onGetOrCreateFailed();     // 创建/获取 会话失败
    }

}
