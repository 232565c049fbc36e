/*
 * Room data access for stored material records, looked up by request, by session or by the day of
 * the year they were inserted.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.yao.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.List;

@Dao
public interface MaterialInfoDao {

    /**
     * REPLACE makes an insert with a clashing key overwrite the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MaterialInfo info);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<MaterialInfo> infos);

    @Query("SELECT count(*) From  table_material_info WHERE request_id = :requestId")
    int countByRequestId(String requestId);

    @Query("SELECT count(*) From  table_material_info WHERE session_id = :sessionId")
    int countBySessionId(String sessionId);

    /**
     * At most 200 rows come back and there is no ORDER BY, so which rows are returned when more
     * match is not fixed.
     */
    @Query("SELECT * FROM table_material_info WHERE session_id = :sessionId LIMIT 200")
    List<MaterialInfo> getBySessionId(String sessionId);

    @Query("SELECT * FROM table_material_info WHERE insert_day_in_year= :dayInYear")
    List<MaterialInfo> getByDayInYear(int dayInYear);

    /**
     * Keeps only rows of the given day; the result is the number of rows deleted.
     */
    @Query("DELETE FROM table_material_info WHERE insert_day_in_year != :dayInYear")
    int deleteOtherDays(int dayInYear);

    @Query("SELECT * FROM table_material_info LIMIT 200")
    List<MaterialInfo> getAll();
}
