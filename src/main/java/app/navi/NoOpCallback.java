package app.navi;

public final class NoOpCallback implements k3.b_2 {
}
