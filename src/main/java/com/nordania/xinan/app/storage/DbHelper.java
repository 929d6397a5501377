/*
 * Keeps one process-wide xUtils DbManager for the database named yylg_db3 and wraps its save,
 * update, query and delete calls. Each DbException is printed instead of thrown. The first
 * getInstance call builds the manager with write-ahead logging switched on when the database
 * opens. clearInstance drops the helper so the next getInstance builds a new one. Failures
 * therefore show up only as a missing effect or, for findAll, a null list.
 */
package com.nordania.xinan.app.storage;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 创建数据库
 增删改查功能的调用
 1.单例模式
 private DbHelper dbHelper = DbHelper.getInstance(context);
 // 存储数据到数据库中:
 dbHelper.save(obj);
 // 更新对象
 dbHelper.update(obj, columnName);
 // 按条件更新数据:
 dbHelper.createTable(xx.class, whereBuilder, keyValues);
 // 查找表的数据
 ArrayList<TestBean4db> list = dbHelper.findAll(bean);
 // 删除表的数据
 dbHelper.delete(obj);
 // 删除表
 dbHelper.dropTable(bean);
 */
public class DbHelper<T> {
       /**
        * 数据库名称为yylg_db3
        */
       private DbManager database;

       /**
        * Opens at version 1; the upgrade listener below takes no action on a version change, so
        * any schema migration would have to be written there.
        */
       private DbHelper(Context context) {
               DbManager.DaoConfig params = new DbManager.DaoConfig().setDbName("yylg_db3")
                               .setDbVersion(1)
                               .setDbOpenListener(new DbManager.DbOpenListener() {
                                       @Override
                                       public void onDbOpened(DbManager db) {
                                               // 开启WAL, 对写入加速提升巨大
                                               // 开启数据库支持多线程操作, 提升读取速度
                                               db.getDatabase().enableWriteAheadLogging();
                                       }
                               })
                               .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                                       @Override
                                       public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                                               // 不做处理
                                       }
                               })
                               .setTableCreateListener(new DbManager.TableCreateListener() {
                                       @Override
                                       public void onTableCreated(DbManager db, TableEntity<?> table) {
                                               // Logs the name of each table as xUtils creates it.
                                               Log.i("JAVA", "onTableCreated：" + table.getName());
                                       }
                               });
               database = x.getDb(params);
       }

       /**
        * Raw type shared by every caller, whatever T they use.
        */
       private static DbHelper instance;

       /**
        * 单例,定义instance时执行构造方法
        */
       public static DbHelper getInstance(Context context) {
               // Only this first call uses its context; while an instance exists, later context
               // arguments are ignored.
               if (instance == null) {
                       instance = new DbHelper(context);
               }
               return instance;
       }

       /**
        * After this, the next getInstance runs the constructor again and obtains the manager anew
        * through x.getDb.
        */
       public static void clearInstance() {
               if (instance != null) {
                       instance = null;
               }
       }

       /**
        * 数据表  存储
        */
       public void save(Object obj) {
               try {
                       database.save(obj);
               } catch ( DbException db_e ) {
                       db_e.printStackTrace();
               }
       }

       /**
        * 数据表 更新操作
        */
       public void update(Object obj, String columnName) {
               // Updates the row for obj, passing columnName on as the column list to write.
               try {
                       database.update(obj, columnName);
               } catch ( DbException db_e ) {
                       db_e.printStackTrace();
               }
       }

       /**
        * 数据表 按条件更新
        */
       public void createTable(Class<?> table_c, WhereBuilder tableClazz, KeyValue... excludeColumns) {
               // Runs a conditional update, not a table creation: rows of table_c that match the
               // WhereBuilder receive the column values carried by the KeyValue array, although
               // that parameter is named excludeColumns.
               try {
                       database.update(table_c, tableClazz ,excludeColumns);
               } catch ( DbException e ) {
                       e.printStackTrace();
               }
       }

       /**
        * 数据表 查找
        */
       public ArrayList<T> findAll(T t) {
               // Starts as null so that a DbException returns null rather than an empty list; t is
               // used only for its runtime class, so any instance of the entity will do.
               ArrayList<T> list = null;
               try {
                       list = (ArrayList<T>) database.findAll(t.getClass());
               } catch ( DbException db_e ) {
                       db_e.printStackTrace();
               }
               return list;

       }

       /**
        * 数据表 删除
        */
       public void delete(T t) {
               try {
                       database.delete(t);
               } catch ( DbException db_e ) {
                       db_e.printStackTrace();
               }
       }

       /**
        * 数据表 删除当前表
        */
       public void dropTable(T t) {
               try {
                       // Hands the class of t, not t itself, to delete, so the call addresses the
                       // table mapped to that class as a whole rather than one row.
                       database.delete(t.getClass());
               } catch ( DbException db_e ) {
                       db_e.printStackTrace();
               }
       }


}
