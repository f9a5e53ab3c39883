package builders;

public final class BuilderText {
    public static String appendAndGet(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }
}
