/*
 * A Runnable that sends a contact request for one IM address through the Hyphenate contact
 * manager, using a fixed reason text. HuanxinManager queues it on TaskRunner so the caller does
 * not block.
 */
package com.valvovex.mojisms.huanxin;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import timber.log.Timber;

final class ContactInviteTask implements Runnable {

    private final String address;

    private ContactInviteTask(String address) {
        this.address = address;
    }

    public static Runnable create(String address){
        return new ContactInviteTask(address);
    }
    @Override
    public void run() {
        try {
            Timber.d("sendContactInvitation, recipient=%s", address);
            EMClient.getInstance().contactManager().addContact(address, "auto add");
        } catch (HyphenateException e) {
            // A HyphenateException is swallowed whatever its code, because this branch has an
            // empty body; no failure reaches the task runner.
            if (e.getErrorCode() == 101) {
                // shall ignore
            }
        }
    }
}
