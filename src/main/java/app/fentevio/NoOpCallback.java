package app.fentevio;

import com.lanlaria.JapujiSahib.GooglePlay;

public final class NoOpCallback implements w2.b_2 {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    @Override
    public final void a(w2.a_2 result) {
        final int initialState = GooglePlay.INITIAL_STATE;
    }
}
