/*
 * Routes a Play services task completion to the object given at construction, choosing the action
 * by index.
 */
package b3;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import r7.PushTokenListener;

/** Completion of a task: index chooses the action, target receives it. */
public final class TaskListener implements OnCompleteListener {
    public final int index;
    public final Object target;

    public TaskListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onComplete(Task task) {
        switch (index) {
            // Any other index does nothing; for index 6 the target must implement
            // PushTokenListener or the cast throws.
            case 6: // LoginActivity's push token
                ((PushTokenListener) target).onToken(task);
                break;
        }
    }
}
