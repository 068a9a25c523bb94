/*
 * Each select, insert or update call returns a fresh builder whose constructor gathers the class's
 * fields by reflection. Condition methods append to one WHERE text and one parameter list kept in
 * step. The terminal call joins head, conditions and tail, logs the SQL with its parameters unless
 * setNotPrint was called, and runs it through the outer JdbcTemplate, which the non-static inner
 * builders reach directly.
 */
package net.zenviren.common.jdbc;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.persistence.Id;
import javax.persistence.Table;

import com.bririvio.util.StringConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.JdbcUtils;

/**
 * Builds simple SQL from a PO class: the table from its @Table, the id from its @Id and one column
 * per field, named as the field. Values always go in as parameters.
 */
public class JdbcUtil implements StringConstants {
    private static final Logger log = LoggerFactory.getLogger(JdbcUtil.class);

    private final JdbcTemplate jdbcTemplate;

    public JdbcUtil(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    public <T> Select<T> select(Class<T> cls) {
        return new Select<>(cls);
    }

    public Insert insert(Object po) {
        return new Insert(po);
    }

    public Update update(Object po) {
        return new Update(po);
    }

    /**
     * 表名、字段、参数及是否打印SQL,三种语句共用。
     */
    private abstract class Sql<S extends Sql<S>> {
        final Class<?> cls;
        final List<Field> fields = new ArrayList<>();
        Field idField;
        final StringBuilder where = new StringBuilder();
        final List<Object> params = new ArrayList<>();
        private boolean print = true;

        Sql(Class<?> cls) {
            this.cls = cls;
            // getDeclaredFields covers only this class and not its superclasses, so inherited
            // fields get no column.
            for (Field f : cls.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                fields.add(f);
                if (f.isAnnotationPresent(Id.class)) idField = f;
            }
        }

        @SuppressWarnings("unchecked")
        public S setNotPrint() {
            this.print = false;
            return (S) this;
        }

        String table() {
            // The class must carry @Table, or getAnnotation returns null and this throws.
            return cls.getAnnotation(Table.class).name();
        }

        String sql(String head, String tail) {
            String sql = (where.length() == 0 ? head : head + SPACE + WHERE + SPACE + where) + tail;
            if (print) log.info(sql + "; params=" + params);
            return sql;
        }

        @SuppressWarnings("unchecked")
        S addCondition(String column, Object value) {
            // Each condition adds one placeholder and one parameter, so the parameter order
            // matches the condition order.
            if (where.length() > 0) where.append(AND);
            where.append(column).append(EQUAL).append(QUERSTION);
            params.add(value);
            return (S) this;
        }

        Object value(Object po, Field f) {
            try {
                return f.get(po);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public class Select<T> extends Sql<Select<T>> {
        Select(Class<T> cls) {
            super(cls);
        }

        public Select<T> andEQ(String column, Object value) {
            return addCondition(column, value);
        }

        public Select<T> andNotDeleted() {
            return addCondition("deleted", 0);
        }

        public List<T> query() {
            return jdbcTemplate.query(sql(SELECT + " * from " + table(), EMPTY_STRING), rowMapper(), params.toArray());
        }

        public T queryFirst() {
            List<T> list = jdbcTemplate.query(sql(SELECT + " * from " + table(), " limit 1"), rowMapper(), params.toArray());
            return list.isEmpty() ? null : list.get(0);
        }

        /**
         * 按id顺序分页查询,每页交给consumer处理,直到读完整张表。
         */
        public void consumerQueryList(int pageSize, Consumer<List<T>> consumer) {
            // Built and logged once; the where parameters come first and limit and offset last,
            // matching the placeholder order.
            String sql = sql(SELECT + " * from " + table(), SPACE + ORDER_BY + SPACE + idField.getName() + " limit ? offset ?");
            for (int offset = 0;; offset += pageSize) {
                // A fresh copy for each page keeps the shared where parameters from growing.
                List<Object> pageParams = new ArrayList<>(params);
                pageParams.add(pageSize);
                pageParams.add(offset);
                List<T> page = jdbcTemplate.query(sql, rowMapper(), pageParams.toArray());
                if (!page.isEmpty()) consumer.accept(page);
                // A short page means the table is exhausted: 250 rows at 100 a page give pages of
                // 100, 100 and 50, while 200 rows end with an empty third page that is not passed
                // on.
                if (page.size() < pageSize) return;
            }
        }

        @SuppressWarnings("unchecked")
        private RowMapper<T> rowMapper() {
            return (rs, rowNum) -> {
                try {
                    // The class needs a no-argument constructor.
                    T po = (T) cls.getDeclaredConstructor().newInstance();
                    for (Field f : fields) {
                        // Each field needs a column of the same name, since findColumn throws when
                        // none exists; the value is converted to the field's type.
                        Object v = JdbcUtils.getResultSetValue(rs, rs.findColumn(f.getName()), f.getType());
                        // A null column leaves the field at its default, such as 0 for an int.
                        if (v != null) f.set(po, v);
                    }
                    return po;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            };
        }
    }

    public class Insert extends Sql<Insert> {
        private final Object po;

        Insert(Object po) {
            super(po.getClass());
            this.po = po;
        }

        /**
         * @param returnId true时id列由数据库生成,执行后回填到po的id字段
         */
        public int execute(boolean returnId) {
            List<String> columns = new ArrayList<>();
            for (Field f : fields) {
                // With returnId, the id column is left out so the database assigns it.
                if (returnId && f == idField) continue;
                columns.add(f.getName());
                params.add(value(po, f));
            }
            String sql = sql("insert into " + table() + " (" + String.join(COMMA, columns) + ") values ("
                    + String.join(COMMA, Collections.nCopies(columns.size(), QUERSTION)) + ")", EMPTY_STRING);
            GeneratedKeyHolder keyHolder = new GeneratedKeyHolder();
            int rows = jdbcTemplate.update(con -> {
                PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
                for (int i = 0; i < params.size(); i++) ps.setObject(i + 1, params.get(i));
                return ps;
            }, keyHolder);
            if (returnId) {
                Number key = keyHolder.getKey();
                try {
                    // The key comes back as a Number and is stored as int or long to match the
                    // field: a generated 42 goes into an int id as Integer 42.
                    idField.set(po, idField.getType() == int.class ? (Object) key.intValue() : (Object) key.longValue());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            return rows;
        }
    }

    public class Update extends Sql<Update> {
        private final Object po;
        private final List<String> columns = new ArrayList<>();

        Update(Object po) {
            super(po.getClass());
            this.po = po;
        }

        public Update updateColumn(String column) {
            // Names must equal field names, because execute reads each value from the field of
            // that name.
            columns.add(column);
            return this;
        }

        /**
         * 条件为id列等于po的id值。
         */
        public Update whereIdRefValueEQ() {
            // Reads the id from the po, so it must be set before this call.
            return addCondition(idField.getName(), value(po, idField));
        }

        public int execute() {
            List<Object> values = new ArrayList<>();
            StringBuilder set = new StringBuilder();
            for (String column : columns) {
                if (set.length() > 0) set.append(COMMA);
                set.append(column).append(EQUAL).append(QUERSTION);
                for (Field f : fields) {
                    if (f.getName().equals(column)) values.add(value(po, f));
                }
            }
            // SET values go in front of the where values because their placeholders come first:
            // updateColumn("name").whereIdRefValueEQ() gives params [name value, id value].
            params.addAll(0, values);
            // With no condition, the statement has no WHERE and changes every row.
            return jdbcTemplate.update(sql("update " + table() + " set " + set, EMPTY_STRING), params.toArray());
        }
    }
}
