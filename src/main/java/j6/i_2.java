package j6;

import java.util.List;

// MainActivity's purchases-updated listener; MainActivity never starts a purchase, so it ignores updates.
public final class i_2 implements r2.o_2 {
    public final int mode;

    public i_2(int mode) {
        this.mode = mode;
    }

    @Override
    public final void a(r2.h_2 result, List purchases) {
    }
}
