// Stand-in for Minecraft's text: a literal, or a key with arguments resolved through the language table.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
    private final String text;
    private final Object[] args;
    private final boolean literal;

    MutableComponent(String text, Object[] args, boolean literal) {
        this.text = text;
        this.args = args;
        this.literal = literal;
    }

    @Override
    public String getString() {
        if (literal) return text;
        String format = Language.getOrDefault(text);
        StringBuilder out = new StringBuilder();
        int next = 0;
        int from = 0;
        // Only plain %s is filled, in order; Minecraft also fills numbered forms like %1$s and %%,
        // which stay as written here.
        for (int at = format.indexOf("%s"); at >= 0; at = format.indexOf("%s", from)) {
            out.append(format, from, at);
            Object arg = next < args.length ? args[next++] : "";
            out.append(arg instanceof Component component ? component.getString() : String.valueOf(arg));
            from = at + 2;
        }
        return out.append(format.substring(from)).toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
