package com.jalvetor.mutter.ui.room.block;

import kotlin.jvm.functions.Function1;

/**
 * Forwards the selected index to RoomOmiaiBlock.applyProcessStep. The argument must be an
 * Integer, and the result is always null.
 */
public final /* synthetic */ class OmiaiIndexCallback implements Function1 {
    public final /* synthetic */ RoomOmiaiBlock omiaiBlock;

    public /* synthetic */ OmiaiIndexCallback(RoomOmiaiBlock roomOmiaiBlock) {
        this.omiaiBlock = roomOmiaiBlock;
    }

    @Override
    public final Object invoke(Object index) {
        omiaiBlock.applyProcessStep((Integer) index);
        return null;
    }
}
