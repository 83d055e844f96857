/*
 * Supplies one shared BlockAction.BlockCallback that ignores the block result. The settings screen
 * passes it when the block switch itself changes.
 */
package com.valvovex.mojisms.ui.conversation.settings;

import com.valvovex.mojisms.datamodel.action.BlockAction;

//切换屏蔽开关时的回调，结果不做处理
final class CheckBlockCallback implements BlockAction.BlockCallback {
    private final static CheckBlockCallback instance = new CheckBlockCallback();

    private CheckBlockCallback() {
    }

    public static BlockAction.BlockCallback getInstance() {
        return instance;
    }

    @Override
    public void onBlockResult(BlockAction action, boolean blocked, boolean process, String address) {}

}
