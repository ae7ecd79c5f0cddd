/*
 * One OnCompleteListener class serves several call sites: index picks the branch and target is
 * cast to that branch's activity. Only index 10 does anything, and it proceeds whether or not the
 * task succeeded.
 */
package k3;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.pelledex.bevfood.LoginActivity;

/** Completion of a config task: index chooses the action, target is its screen. */
public final class ConfigListener implements OnCompleteListener {
    public final int index;
    public final Object target;

    public ConfigListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onComplete(Task task) {
        switch (index) {
            case 10: // LoginActivity: the remote config is fetched (or not); the start goes on either way
                ((LoginActivity) target).checkLogin();
                break;
        }
    }
}
