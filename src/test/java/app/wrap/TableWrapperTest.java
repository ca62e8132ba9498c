package app.wrap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import f2.q_2;
import f2.t_2;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;
import org.junit.jupiter.api.Test;

class TableWrapperTest {

    @Test
    void showsItsLabelAndForwardsEverythingElse() throws Exception {
        Set<String> reached = new HashSet<>();
        q_2 row = new q_2() {
        };
        t_2 delegate = (t_2) Proxy.newProxyInstance(t_2.class.getClassLoader(), new Class<?>[] {t_2.class},
                (proxy, method, args) -> {
                    reached.add(method.getName());
                    if (method.getName().equals("y0")) {
                        throw new IOException("write failed");
                    }
                    return method.getReturnType() == int.class ? 7 : method.getReturnType() == q_2.class ? row : null;
                });
        TableWrapper wrapper = new TableWrapper(delegate, "Shown name");
        assertEquals("Shown name", wrapper.d());
        assertTrue(reached.isEmpty());
        assertSame(row, wrapper.f0(new q_2() {
        }));
        assertEquals(7, wrapper.getColumnCount());
        assertThrows(IOException.class, () -> wrapper.y0(row));
        for (Method method : t_2.class.getMethods()) {
            try {
                method.invoke(wrapper, new Object[method.getParameterCount()]);
            } catch (InvocationTargetException e) {
                assertTrue(e.getCause() instanceof IOException);
            }
        }
        assertEquals(15, reached.size());
        assertFalse(reached.contains("d"));
    }
}
