/*
 * Builds a Jackcess Table from a dynamic proxy that records the name of every method it receives,
 * wraps it under a label, and checks that getName answers with the label without reaching the
 * delegate while every other abstract Table method is forwarded. updateRow throws IOException in
 * the proxy to show that a checked exception passes through unchanged.
 */
package app.wrap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.spannm.jackcess.Row;
import io.github.spannm.jackcess.Table;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;
import org.junit.jupiter.api.Test;

class TableWrapperTest {

    @Test
    void showsItsLabelAndForwardsEverythingElse() throws Exception {
        Set<String> reached = new HashSet<>();
        // A Row that answers null to everything, passed around only so its identity can be
        // compared.
        Row row = (Row) Proxy.newProxyInstance(Row.class.getClassLoader(), new Class<?>[] {Row.class}, (p, m, a) -> null);
        Table delegate = (Table) Proxy.newProxyInstance(Table.class.getClassLoader(), new Class<?>[] {Table.class},
                (proxy, method, args) -> {
                    reached.add(method.getName());
                    if (method.getName().equals("updateRow")) {
                        throw new IOException("write failed");
                    }
                    Class<?> type = method.getReturnType();
                    // A primitive return needs a non-null value, since a proxy returning null
                    // there throws NullPointerException; int gives 7 and boolean gives false.
                    return type == int.class ? 7 : type == boolean.class ? false : type == Row.class ? row : null;
                });
        TableWrapper wrapper = new TableWrapper(delegate, "Shown name");
        assertEquals("Shown name", wrapper.getName());
        // getName must not touch the delegate at all.
        assertTrue(reached.isEmpty());
        assertSame(row, wrapper.deleteRow(row));
        assertEquals(7, wrapper.getColumnCount());
        assertThrows(IOException.class, () -> wrapper.updateRow(row));
        Set<String> abstractMethods = new HashSet<>();
        for (Method method : Table.class.getMethods()) {
            if (!Modifier.isAbstract(method.getModifiers())) {
                continue;
            }
            abstractMethods.add(method.getName());
            try {
                // Every abstract method is called with all-null arguments; reflection wraps the
                // IOException from updateRow in an InvocationTargetException.
                method.invoke(wrapper, new Object[method.getParameterCount()]);
            } catch (InvocationTargetException e) {
                assertTrue(e.getCause() instanceof IOException);
            }
        }
        // getName is the only abstract method that is not forwarded, so the delegate sees one name
        // fewer; overloads share a name, so names are counted, not methods.
        assertEquals(abstractMethods.size() - 1, reached.size());
        assertFalse(reached.contains("getName"));
    }
}
