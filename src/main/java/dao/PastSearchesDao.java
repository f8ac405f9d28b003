package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.ralralor.core.domain.model.shop.PastSearchesEntity;

import java.util.List;

/** The searches the user made, kept on the device (table past_searches of La3ebDatabase). */
@Dao
public interface PastSearchesDao {

    @Insert
    long insert(PastSearchesEntity search);

    /** Newest first. */
    @Query("SELECT * FROM past_searches ORDER BY id DESC LIMIT :limit")
    List<PastSearchesEntity> getPastSearches(int limit);

    @Query("DELETE FROM past_searches")
    void deleteAll();
}
