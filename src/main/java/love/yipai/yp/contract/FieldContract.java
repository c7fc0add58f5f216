package love.yipai.yp.contract;

import love.yipai.yp.base.BasePresenter;
import love.yipai.yp.base.BaseView;
import love.yipai.yp.entity.Field;
import love.yipai.yp.entity.Page1;

public interface FieldContract {
    interface FieldPresenter extends BasePresenter<FieldView> {
        void getFieldCategory(String cityCode);

        /**
         * This takes city, field type, query q and start, and returns one Page1 of fields per
         * call.
         */
        void getFieldList(String cityCode, String fieldType, String q, int start);

        void getFieldDetail(String fieldNo);
    }

    interface FieldView extends BaseView {
        void showCategory(Field.Category category);

        void showFieldPage(Page1<Field> fieldPage);

        void showField(Field field);
    }
}
