/*
 * Shared, stateless BlockAction.BlockCallback used when the block row is clicked on the settings
 * screen. The private constructor limits it to the one instance from getInstance.
 */
package com.valvovex.mojisms.ui.conversation.settings;

import com.valvovex.mojisms.datamodel.action.BlockAction;

//点击屏蔽选项时的回调，结果不做处理
final class ClickBlockCallback implements BlockAction.BlockCallback {
    private final static ClickBlockCallback instance = new ClickBlockCallback();

    private ClickBlockCallback() {
    }

    public static BlockAction.BlockCallback getInstance() {
        return instance;
    }

    @Override
    public void onBlockResult(BlockAction action, boolean blocked, boolean process, String address) {}
}
