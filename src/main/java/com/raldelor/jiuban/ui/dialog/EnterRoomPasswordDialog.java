/*
 * Asks for a room password and tries to join the room with it. The room id must be in the
 * arguments under "roomId"; without it, Bundle.getLong yields 0. Confirming dismisses the dialog
 * first and then calls joinRoom, so the join result is handled elsewhere.
 */
package com.raldelor.jiuban.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.ui.room.logic.core.RoomLogic;

public class EnterRoomPasswordDialog extends BaseDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_enter_room_password, container, false);
        final EditText password = view.findViewById(R.id.et_password);
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dismiss();
        });
        view.findViewById(R.id.btn_sure).setOnClickListener(v -> {
            dismiss();
            RoomLogic.getInstance().joinRoom(getArguments().getLong("roomId"), password.getText().toString());
        });
        return view;
    }
}
