/*
 * Groups the app's enums for actions, screen states, category types, category tabs and context
 * menu options, and pairs each constant with an int code. Each enum has two static switches: one
 * maps a constant to its code and the other maps a code back to its constant, so codes can be
 * stored in a Bundle and restored later. Unknown codes map back to null, except in category types,
 * where they map to NULL. Each getValue-style method returns the number written in its own switch
 * rather than the constructor field, so both must be changed together.
 */
package pojos;

public class Settings {

    // Acciones posibles en la app
    public enum EActionTypes {
        DUMMY_ACTION(0),
        DELETE_CATEGORY(1),
        DELETE_CASHFLOW(2),
        SAVE_CATEGORY(3),
        SELECT_DATE_MANAGE_CASHFLOW(4),
        SELECT_MIN_SEARCH_DATE(5),
        SELECT_MAX_SEARCH_DATE(6);

        /**
         * Holds the same number as the constant's argument, but getValue below answers from its
         * own switch instead.
         */
        private int value;

        private EActionTypes(int value){
            this.value = value;
        }

        /**
         * Maps a constant to its code; for example, SAVE_CATEGORY gives 3. Every constant has a
         * case, so no constant reaches the -1 default, and a null type throws NullPointerException
         * at the switch.
         */
        public static int getValue(EActionTypes type){
            switch (type){
                case DUMMY_ACTION :
                    return 0;
                case DELETE_CATEGORY:
                    return 1;
                case DELETE_CASHFLOW:
                    return 2;
                case SAVE_CATEGORY:
                    return 3;
                case SELECT_DATE_MANAGE_CASHFLOW:
                    return 4;
                case SELECT_MIN_SEARCH_DATE:
                    return 5;
                case SELECT_MAX_SEARCH_DATE:
                    return 6;
                default:
                        return -1;
            }
        }

        /**
         * Inverse of getValue, so getActionType(getValue(x)) returns x for every constant. Codes
         * outside 0 to 6, such as 7 or -1, return null, so callers reading a stored code must
         * handle null.
         */
        public static EActionTypes getActionType(int value){
            switch (value){
                case 0 :
                    return DUMMY_ACTION;
                case 1:
                    return DELETE_CATEGORY;
                case 2:
                    return DELETE_CASHFLOW;
                case 3:
                    return SAVE_CATEGORY;
                case 4:
                    return SELECT_DATE_MANAGE_CASHFLOW;
                case 5:
                    return SELECT_MIN_SEARCH_DATE;
                case 6:
                    return SELECT_MAX_SEARCH_DATE;
                default:
                    return null;
            }
        }

    }

    // Estados de la aplicación
    public enum EAppStates{
        /**
         * Codes 0 to 5 follow declaration order and match the numbers in getValue and getState
         * below.
         */
        VIEWING_GENERAL_CASHFLOW_LIST(0),
        VIEWING_CATEGORIES_LIST(1),
        VIEWING_MANAGE_CASHFLOW_FROM_GENERAL_LIST(2),
        VIEWING_CASHFLOW_SEARCHER(3),
        VIEWING_CASHFLOW_SEARCHER_RESULTS(4),
        VIEWING_MANAGE_CASHFLOW_FROM_SEARCHER_RESULT(5);

        private int value;

        private EAppStates(int numValue){
            this.value = numValue;
        }

        public static int getValue(EAppStates state){
            switch (state){
                case VIEWING_GENERAL_CASHFLOW_LIST:
                    return 0;
                case VIEWING_CATEGORIES_LIST:
                    return 1;
                case VIEWING_MANAGE_CASHFLOW_FROM_GENERAL_LIST:
                    return 2;
                case VIEWING_CASHFLOW_SEARCHER:
                    return 3;
                case VIEWING_CASHFLOW_SEARCHER_RESULTS:
                    return 4;
                case VIEWING_MANAGE_CASHFLOW_FROM_SEARCHER_RESULT:
                    return 5;
                default:
                    return -1;
            }
        }

        /**
         * Returns null for any number outside 0 to 5; for example, getState(6) gives null.
         */
        public static EAppStates getState(int numState){
            switch (numState){
                case 0 :
                    return EAppStates.VIEWING_GENERAL_CASHFLOW_LIST;
                case 1:
                    return EAppStates.VIEWING_CATEGORIES_LIST;
                case 2:
                    return EAppStates.VIEWING_MANAGE_CASHFLOW_FROM_GENERAL_LIST;
                case 3:
                    return EAppStates.VIEWING_CASHFLOW_SEARCHER;
                case 4:
                    return EAppStates.VIEWING_CASHFLOW_SEARCHER_RESULTS;
                case 5:
                    return EAppStates.VIEWING_MANAGE_CASHFLOW_FROM_SEARCHER_RESULT;
                default:
                    return null;
            }
        }

    }

    // Tipos de categorías
    public enum ECategoryTypes {
        /**
         * NULL carries -1 and stands for a code with no category. getValue reaches it only through
         * its default branch, which returns the same -1.
         */
        NULL(-1),
        EXPENSE(0),
        INCOME(1),
        ALL(2);

        private int value;

        private ECategoryTypes(int value){
            this.value = value;
        }

        public static int getValue(ECategoryTypes type){

            switch (type) {
                case EXPENSE:
                    return 0;
                case INCOME:
                    return 1;
                case ALL:
                    return 2;
                default:
                    return -1;
            }

        }

        /**
         * Any code other than 0, 1 or 2, such as -1 or 3, maps to NULL rather than null. Because
         * of this, getValue followed by getCategoryType round-trips every constant, including
         * NULL.
         */
        public static ECategoryTypes getCategoryType(int numValue){
            switch (numValue){
                case 0: return EXPENSE;
                case 1: return INCOME;
                case 2: return ALL;
                default: return NULL;
            }
        }

    }

    // Posición de las pestañas en la lista de categorías
    public enum ECategoryTabs{
        /**
         * Tab positions are 0 and 1, and getCategoryTab turns any other position into null.
         */
        EXPENSE(0), INCOME(1);

        private int position;

        private ECategoryTabs(int pos){
            position = pos;
        }

        public static int getPosition(ECategoryTabs type){
            switch (type){
                case EXPENSE:
                    return 0;
                case INCOME:
                    return 1;
                default:
                    return -1;
            }
        }

        public static ECategoryTabs getCategoryTab(int pos){
            switch (pos){
                case 0:
                    return ECategoryTabs.EXPENSE;
                case 1:
                    return ECategoryTabs.INCOME;
                default:
                    return null;
            }

        }
    }

    // Opciones del menú contextual en la app
    public enum EAppContextMenuOptions{
        /**
         * IDs run from 0 to 2, and getOption(getID(x)) returns x; any other ID gives null.
         */
        DELETE_CASHFLOW(0),
        DELETE_EXPENSE_CATEGORY(1),
        DELETE_INCOME_CATEGORY(2);

        private int ID;

        private EAppContextMenuOptions(int id){
            this.ID = id;
        }

        public static int getID(EAppContextMenuOptions option){
            switch (option){
                case DELETE_CASHFLOW:
                    return 0;
                case DELETE_EXPENSE_CATEGORY:
                    return 1;
                case DELETE_INCOME_CATEGORY:
                    return 2;
                default:
                    return -1;
            }
        }

        public static EAppContextMenuOptions getOption(int ID){
            switch (ID){
                case 0:
                    return DELETE_CASHFLOW;
                case 1:
                    return DELETE_EXPENSE_CATEGORY;
                case 2:
                    return DELETE_INCOME_CATEGORY;
                default:
                    return null;
            }

        }

    }

}
