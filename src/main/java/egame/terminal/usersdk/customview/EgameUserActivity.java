/*
 * Ties the EgameUser SDK hooks to this activity's lifecycle: each of onCreate, onResume, onPause
 * and onDestroy calls the superclass first and then passes this activity to the matching static
 * EgameUser method.
 */
package egame.terminal.usersdk.customview;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.branovex.usersdk.EgameKeep;
import com.branovex.usersdk.EgameUser;

public class EgameUserActivity extends Activity implements EgameKeep {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EgameUser.onCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EgameUser.onDestroy(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EgameUser.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EgameUser.onPause(this);
    }
}
